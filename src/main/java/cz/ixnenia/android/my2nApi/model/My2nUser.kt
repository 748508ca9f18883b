/*
 * Models one signed-in account and ties its locally stored device selection to backend requests,
 * notification subscriptions and database updates. A single replayed selection stream drives the
 * cached phonebook and call log, the SIP/SRTP flags, and the device credentials used for
 * notifications. Selecting a device runs a fixed sequence: check the device with the backend,
 * unsubscribe and clear the current device, fetch the new device's data in parallel, subscribe to
 * its notifications, then persist everything. Logout-style teardown unsubscribes device
 * notifications before user notifications. Almost every member returns an RxJava source, so no
 * work happens until the caller subscribes.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.CertificateManager
import cz.ixnenia.android.my2nApi.convertErrors
import cz.ixnenia.android.my2nApi.exception.PreselectedDeviceNotFoundException
import cz.ixnenia.android.my2nApi.logEvents
import cz.ixnenia.android.my2nApi.model.contact.DatabasePhonebook
import cz.ixnenia.android.my2nApi.model.contact.PhonebookApiInfo
import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import cz.ixnenia.android.my2nApi.model.device.My2nDeviceFromDatabase
import cz.ixnenia.android.my2nApi.model.device.My2nUserDeviceSelection
import cz.ixnenia.android.my2nApi.model.device.My2nUserDeviceSelection.DeviceSelection
import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import cz.ixnenia.android.my2nApi.model.device.SelectedDevice
import cz.ixnenia.android.my2nApi.model.device.SipDevice
import cz.ixnenia.android.my2nApi.model.device.SipDeviceBasicInfo
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nApi.uc.GetDevicePhonebookInfoUseCase
import cz.ixnenia.android.my2nApi.uc.My2nUserSdkUseCaseAggregator
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetSelectedDeviceOfMy2nUserObservableUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.SubscribeToDeviceNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.UnsubscribeFromDeviceNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.SubscribeToUserNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.UnsubscribeFromUserNotificationsUseCase
import cz.ixnenia.android.my2nbase.cache.ObservableCache
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.Either
import cz.ixnenia.android.my2nbase.type.Left
import cz.ixnenia.android.my2nbase.type.Right
import cz.ixnenia.android.security.repository.CertificateConfiguration
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.model.My2nUserCredentials
import cz.ixnenia.android.usermy2n.network.user.model.user.CurrentUserResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Implements User for the account identified by databaseId and credentials. The selected device is
 * read from the local database through getSelectedDeviceOfMy2nUserObservableUseCase, while device
 * and account data come from my2nManager and the aggregator's use cases. enableSips and enableSrtp
 * gate the proxy's own flags, and appVersionName and appVersionCode are written alongside each
 * notification id saved to the database. userNotificationSubscriptionId is mutable:
 * resubscribeToUserNotifications overwrites it and unsubscribeFromUserNotifications reads it.
 */
class My2nUser internal constructor(
    override val databaseId: Long,
    internal val appVersionName: String,
    internal val appVersionCode: Int,
    private val my2nManager: My2nManager,
    override val credentials: My2nUserCredentials,
    var userNotificationSubscriptionId: Long,
    val hasAnyDevices: Observable<Boolean>,
    internal val certificateManager: CertificateManager,
    internal val enableSips: Boolean,
    private val enableSrtp: Boolean,
    private val subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
    private val unsubscribeFromDeviceNotificationsUseCase: UnsubscribeFromDeviceNotificationsUseCase,
    private val subscribeToUserNotificationsUseCase: SubscribeToUserNotificationsUseCase,
    private val unsubscribeFromUserNotificationsUseCase: UnsubscribeFromUserNotificationsUseCase,
    private val getDevicePhonebookInfoUseCase: GetDevicePhonebookInfoUseCase,
    internal val my2nUserSdkUseCaseAggregator: My2nUserSdkUseCaseAggregator,
    internal val unifyLogger: UnifyLogger,
    private val getSelectedDeviceOfMy2nUserObservableUseCase: GetSelectedDeviceOfMy2nUserObservableUseCase
) : User {

    /**
     * Observable over currently selected device.
     */
    private val deviceObservable: Observable<My2nUserDeviceSelection> =
        getSelectedDeviceOfMy2nUserObservableUseCase(databaseId)
            .replay(1)
            .refCount()

    /**
     * Caches the phonebook of whichever device is currently selected. switchMap drops the previous
     * device's query as soon as a new selection arrives, so on a change from device A to device B,
     * A's updates stop before B's begin.
     */
    private val phonebookCache: ObservableCache<DatabasePhonebook> =
        ObservableCache(
            "User: ${credentials.username} phonebook",
            unifyLogger,
            deviceObservable
                .switchMap { my2nUserDeviceSelection ->
                    if (my2nUserDeviceSelection is DeviceSelection) {
                        // The query is keyed by the SIP device's local database id, not by the
                        // backend apiId.
                        my2nUserSdkUseCaseAggregator
                            .observeDevicePhonebookUseCase(my2nUserDeviceSelection.sipDeviceInfo.sipDeviceFromDatabase.databaseId)
                    } else {
                        // With no selection the inner source completes without an item, so
                        // subscribers get no new phonebook rather than an empty one. The outer
                        // selection stream keeps running and resumes with the next selection.
                        Observable.empty()
                    }
                }
        )

    /**
     * Caches the call log of the selected device and switches queries on each selection change,
     * the same way phonebookCache does.
     */
    private val callLogCache: ObservableCache<List<SimpleCallLogEntry>> =
        ObservableCache(
            "User: ${credentials.username} call log",
            unifyLogger,
            deviceObservable
                .switchMap { my2nUserDeviceSelection ->
                    if (my2nUserDeviceSelection is DeviceSelection) {
                        my2nUserSdkUseCaseAggregator
                            .observeDeviceCallLogUseCase(my2nUserDeviceSelection.sipDeviceInfo.sipDeviceFromDatabase.databaseId)
                    } else {
                        // Unlike the phonebook, having no selection emits an explicit empty list,
                        // so call log observers see the log cleared when the device is unselected.
                        Observable.just(emptyList())
                    }
                }
        )

    /**
     * The account's username also serves as its identifier and appears in every log message that
     * includes $uid.
     */
    override val uid: String
        get() = credentials.username

    /**
     * Served from phonebookCache, so the content follows the current device selection.
     */
    override fun observePhonebook(): Observable<DatabasePhonebook> {
        return phonebookCache.getCachedItem()
    }

    /**
     * Served from callLogCache, so the content follows the current device selection.
     */
    override fun observeCallLog(): Observable<List<SimpleCallLogEntry>> {
        return callLogCache.getCachedItem()
    }

    /**
     * Re-queries on each selection change, and switchMap cancels the query for the previous
     * device. With no selected device it emits a single empty list; for example, limit = 5 with
     * nothing selected yields [].
     */
    override fun getMostCalledContactIds(limit: Int): Observable<List<Long>> {
        return sipDeviceInfoObservable.switchMap { deviceInfo ->
            deviceInfo.fold(
                { sipDeviceInfo ->
                    my2nUserSdkUseCaseAggregator.getMostCalledContactIdsUseCase(
                        sipDeviceInfo.sipDeviceFromDatabase.databaseId,
                        limit
                    )
                },
                { Observable.just(emptyList<Long>()) }
            )
        }
    }

    /**
     * Left carries the selected SIP device info and Right marks no selection. The getter builds on
     * the shared replayed stream, so a new subscriber receives the latest selection at once and
     * then every change.
     */
    override val sipDeviceInfoObservable: Observable<Either<SipDeviceInfo, NoDeviceSelected>> get() {
        return deviceObservable.map { transformMy2nUseDeviceSelection(it) }
    }

    /**
     * Calls the use case directly instead of using the shared deviceObservable. Each subscription
     * therefore starts its own query and takes only its first selection. If that query completes
     * without emitting, firstOrError fails with NoSuchElementException.
     */
    override val sipDeviceInfoSingle: Single<Either<SipDeviceInfo, NoDeviceSelected>> get() {
        return getSelectedDeviceOfMy2nUserObservableUseCase(databaseId).firstOrError()
            .map { transformMy2nUseDeviceSelection(it) }
    }

    /**
     * Every fold in this class depends on this mapping: the first lambda handles a selected device
     * and the second handles no selection.
     */
    private fun transformMy2nUseDeviceSelection(my2nUserDeviceSelection: My2nUserDeviceSelection): Either<SipDeviceInfo, NoDeviceSelected> {
        return if (my2nUserDeviceSelection is DeviceSelection) {
            Left(my2nUserDeviceSelection.sipDeviceInfo)
        } else {
            Right(NoDeviceSelected)
        }
    }

    /**
     * Fetches the proxy configuration of the selected device again from the backend, using that
     * device's credentials, and returns it; nothing here stores the result. With no selected
     * device the Maybe is empty, and switchIfEmpty turns that into an IllegalStateException so the
     * Single fails instead of completing without a value.
     */
    override fun reloadProxyConfig(): Single<Proxy> {
        return getSelectedDevice()
            .doOnSubscribe {
                unifyLogger.logDebug(
                    TAG,
                    "If user has a selected device, its proxy config will be reloaded."
                )
            }
            .doOnError { throwable ->
                unifyLogger.logError(
                    TAG,
                    "Failed to reload proxy config of user's selected device - could not fetch selected device.",
                    throwable
                )
            }
            .switchIfEmpty(Single.error(IllegalStateException("No selected device was found")))
            .flatMap { selectedDevice ->
                getProxyConfig(selectedDevice.my2nDevice)
                    .doOnSubscribe {
                        // Logged only after a selected device was found, so the two debug lines
                        // show how far the reload got.
                        unifyLogger.logDebug(TAG, "Reloading proxy config of user's selected device...")
                    }
            }
    }

    /**
     * Downloads the phonebook of the selected device and pairs it with the device's local database
     * id, so the caller knows which device it belongs to. Both the selected device and the current
     * cached phonebook are required; if either source ends empty, an IllegalStateException fails
     * the whole Single.
     */
    override fun reloadPhonebook(): Single<PhonebookWithDeviceId> {
        val selectedDeviceSingle = getSelectedDevice()
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing to the selected device in reload phonebook") }
            .doOnError { throwable ->
                unifyLogger.logError(
                    TAG,
                    "Failed to get selected device info in error phonebook",
                    throwable
                )
            }
            .switchIfEmpty(Single.error(IllegalStateException("No selected device was found")))

        // firstElement takes one snapshot of the cached phonebook. switchIfEmpty applies only if
        // that stream completes without an item; while no device is selected, the stream simply
        // emits nothing.
        val currentPhonebookSingle = observePhonebook()
            .firstElement()
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing to observe phonebook in reload phonebook") }
            .doOnError { throwable ->
                unifyLogger.logError(
                    TAG,
                    "Failed to get phonebook in reload phonebook",
                    throwable
                )
            }
            .switchIfEmpty(Single.error(IllegalStateException("No phonebook found")))

        // zip subscribes to both sources and combines their first values. An error from either
        // source cancels the other and fails the result, so the download below starts only once
        // both values are available.
        return Single.zip(
            selectedDeviceSingle,
            currentPhonebookSingle,
            BiFunction<My2nDeviceFromDatabase, DatabasePhonebook, SelectedDevicePhonebookPair> { device, phonebook ->
                SelectedDevicePhonebookPair(device, phonebook)
            }
        )
            .flatMap { deviceWithPhonebook ->
                getDevicePhonebookInfoUseCase(deviceWithPhonebook.my2nDeviceFromDatabase.my2nDevice.credentials)
                    .doOnSubscribe {
                        // The download uses the selected device's own credentials, not the account
                        // credentials.
                        unifyLogger.logDebug(TAG, "Downloading phonebook of user's selected device...")
                    }
                    .map { phonebookApiInfo ->
                        PhonebookWithDeviceId(
                            deviceWithPhonebook.my2nDeviceFromDatabase.databaseId,
                            phonebookApiInfo
                        )
                    }
            }
            .doOnSuccess {
                unifyLogger.logDebug(TAG, "Phonebook of user's selected device reloaded.")
            }
    }

    /**
     * Yields a certificate only when isSipsEnabled is true and a device is selected; every other
     * path completes empty. The certificate manager receives this user and performs the download
     * itself.
     */
    override fun downloadCertificate(): Maybe<CertificateConfiguration> {
        return isSipsEnabled.flatMapMaybe { sipsEnabled: Boolean ->
            if (sipsEnabled) {
                // The selection is read again here through a new query, separate from the one
                // isSipsEnabled already made.
                sipDeviceInfoSingle.flatMapMaybe { deviceInfo ->
                    deviceInfo.fold(
                        { certificateManager.downloadCertificate(this@My2nUser).toMaybe() },
                        { Maybe.empty<CertificateConfiguration>() }
                    )
                }
            } else {
                // isSipsEnabled is false both when enableSips is off and when nothing is selected,
                // so this branch handles either case.
                unifyLogger.logError(
                    TAG,
                    "There is no selected device, certificate cannot be downloaded."
                )
                Maybe.empty()
            }
        }
    }

    /**
     * Emits true while a device is selected and false otherwise, with a new value on every
     * selection change.
     */
    override val isFullySignedIn: Observable<Boolean> get() {
        return sipDeviceInfoObservable.map { deviceInfo ->
            deviceInfo.fold({ true }, { false })
        }
    }

    /**
     * Fetches the account's profile from the backend at credentials.url. Errors are logged before
     * convertErrors receives them, so the log shows the original exception.
     */
    fun getCurrentUserInfo(): Single<CurrentUserResponse> {
        return my2nManager
            .getCurrentUserInfo(credentials.url)
            .doOnSubscribe {
                unifyLogger.logDebug(TAG, "Downloading current user information...")
            }
            .doOnSuccess {
                unifyLogger.logDebug(TAG, "Current user information successfully downloaded.")
            }
            .doOnError { throwable ->
                unifyLogger.logError(TAG, "Current user information failed to download.", throwable)
            }
            .convertErrors()
    }

    /**
     * Both switches must be on: enableSips from the constructor and sipsEnabled from the selected
     * device's proxy. For example, enableSips = true with a proxy reporting false gives false, and
     * enableSips = false returns false without reading the selection.
     */
    override val isSipsEnabled: Single<Boolean> get() {
        return if (enableSips) {
            sipDeviceInfoSingle.map { deviceInfo ->
                deviceInfo.fold({ sipDeviceInfo -> sipDeviceInfo.proxy.sipsEnabled }, { false })
            }
        } else {
            Single.just(false)
        }
    }

    /**
     * Uses the same gating as isSipsEnabled, with enableSrtp and the proxy's srtpEnabled.
     * enableSrtp = false returns false without a database query.
     */
    override val isSrtpEnabled: Single<Boolean> get() {
        return if (enableSrtp) {
            sipDeviceInfoSingle.map { deviceInfo ->
                deviceInfo.fold({ sipDeviceInfo -> sipDeviceInfo.proxy.srtpEnabled }, { false })
            }
        } else {
            Single.just(false)
        }
    }

    /**
     * User notifications are resubscribed first, and andThen starts the device step only after
     * that completes. A failure in the user step therefore skips the device step and fails the
     * Completable. Without a selected device, only the user step runs.
     */
    override fun resubscribeToNotifications(): Completable {
        return sipDeviceInfoSingle
            .flatMapCompletable { deviceInfo ->
                deviceInfo.fold(
                    { resubscribeToUserNotifications().andThen(resubscribeToDeviceNotifications()) },
                    { resubscribeToUserNotifications() }
                )
            }
    }

    /**
     * Takes one snapshot of the shared selection. The username and password come from the device's
     * extended info, but the url is the account's credentials.url. With no selection the Maybe
     * completes empty.
     */
    override val selectedDeviceNotificationCredentials: Maybe<NotifyCredentials> get() {
        return deviceObservable
            .firstElement()
            .flatMap { deviceSelection ->
                if (deviceSelection is DeviceSelection) {
                    Maybe.just(
                        NotifyCredentials(
                            deviceSelection.extendedInfo.deviceUsername,
                            deviceSelection.extendedInfo.devicePassword,
                            credentials.url
                        )
                    )
                } else {
                    Maybe.empty()
                }
            }
    }

    /**
     * Unsubscribes device notifications before user notifications. The device step reports its
     * failures through the returned state rather than as an error, so the user step runs whatever
     * the device step's outcome.
     */
    override fun unsubscribeFromNotifications(ignore403Error: Boolean): Single<My2nUserLoginState> {
        return unsubscribeFromDeviceNotifications()
            .doOnSubscribe { unifyLogger.logDebug(TAG, "unsubscribeFromDeviceNotifications() subscribe, $uid") }
            .flatMap { deviceResponse: My2nUserLoginState ->
                if (!deviceResponse.subscribedToDeviceNotifications) {
                    // The device state's flag is false both after a real unsubscribe and when no
                    // device was selected, so this log line covers both cases.
                    unifyLogger.logDebug(TAG, "unsubscribeFromDeviceNotifications() success, $uid")
                }

                unsubscribeFromUserNotifications()
                    .doOnSubscribe { unifyLogger.logDebug(TAG, "unsubscribeFromUserNotifications() subscribe, $uid") }
                    .onErrorResumeNext { error: Throwable ->
                        unifyLogger.logError(TAG, "unsubscribeFromUserNotifications() error, $uid", error)
                        // A failed user unsubscribe is reported as still subscribed to user
                        // notifications and not to device notifications. The Single succeeds
                        // instead of erroring.
                        Single.just(
                            My2nUserLoginState(
                                true,
                                false,
                                hasAnyDevices = hasAnyDevices,
                                null
                            )
                        )
                    }
                    .doOnSuccess { unifyLogger.logDebug(TAG, "unsubscribeFromUserNotifications() success, $uid") }
            }
    }

    /**
     * Stops both per-device caches. Their streams are built once in the field initializers, and
     * nothing in this class restarts them afterwards.
     */
    override fun disposeSubscriptions() {
        callLogCache.stopCaching()
        phonebookCache.stopCaching()
    }

    /**
     * The response is discarded and only success matters. Any backend error fails the Completable
     * and stops selectDevice before any notification or database state is touched.
     */
    private fun checkDevice(device: My2nDevice): Completable {
        return my2nManager.getDeviceInfo(
            credentials.url,
            device.apiId
        )
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Fetching device info for id ${device.apiId}...") }
            .doOnSuccess { unifyLogger.logDebug(TAG, "Done fetching device info for id ${device.apiId}.") }
            .doOnError { throwable -> unifyLogger.logError(TAG, "Failed to fetch device info for id ${device.apiId}.", throwable) }
            .flatMapCompletable { Completable.complete() }
            .convertErrors()
    }

    /**
     * Gets device connected to user on remote server and subscribes to its notifications.
     */
    fun selectDevice(device: My2nDevice): Single<My2nUserLoginState> {
        // Runs in this order: verify the device with the backend, drop the current selection and
        // its notifications, then fetch the new device's data and subscribe. The unselect result
        // is not inspected, so only an error signal from it stops the flow. Errors from
        // checkDevice or unselectDevice propagate, while a failure in the subscribe step becomes a
        // state that carries the exception.
        return checkDevice(device) // check whether device belongs to user
            .andThen(unselectDevice().flatMap {
                subscribeToDeviceNotifications(device)
                    .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing to notifications of device ${device.apiId}, user $uid") }
                    .onErrorResumeNext { error: Throwable ->
                        unifyLogger.logError(TAG, "Failed to subscribe to notifications of device ${device.apiId}, user $uid", error)
                        // The returned state says user notifications stay subscribed and the
                        // device is not subscribed. It carries the error so callers such as
                        // handleLoginPreSelection can report it.
                        Single.just(
                            My2nUserLoginState(
                                true,
                                false,
                                hasAnyDevices = hasAnyDevices,
                                error
                            )
                        )
                    }
                    .doOnSuccess { unifyLogger.logDebug(TAG, "Done subscribing to notifications of device ${device.apiId}, user $uid") }
            })
    }

    /**
     * Unsubscribes from notifications for the currently selected device, while the user is still logged in.
     */
    fun unselectDevice(): Single<My2nUserLoginState> {
        // Delegates to unsubscribeFromDeviceNotifications, which turns failures of its backend and
        // database steps into a state with subscribedToDeviceNotifications = true instead of an
        // error.
        return unsubscribeFromDeviceNotifications()
            .doOnSubscribe { unifyLogger.logDebug(TAG, "unsubscribeFromDeviceNotifications subscribe, $uid") }
            .doOnSuccess { unsubscribeNotificationsResult ->
                if (!unsubscribeNotificationsResult.subscribedToDeviceNotifications) {
                    unifyLogger.logDebug(TAG, "unsubscribeFromDeviceNotifications() success, $uid")
                }
            }
    }

    /**
     * Reruns the whole selectDevice flow with modifiedDevice whenever any device is currently
     * selected, keeping only success or error. With no selection it completes without calling the
     * backend.
     */
    fun onDeviceChanged(modifiedDevice: My2nDevice): Completable {
        return sipDeviceInfoSingle.flatMapCompletable { deviceInfo ->
            deviceInfo.fold(
                { selectDevice(modifiedDevice).ignoreElement() },
                { Completable.complete() }
            )
        }
    }

    /**
     * Obtains selected device from subscription on local database.
     */
    fun getSelectedDevice(): Maybe<My2nDeviceFromDatabase> {
        // Reads one value from the shared selection stream and converts a DeviceSelection into a
        // My2nDeviceFromDatabase. With no selection the Maybe completes empty.
        return deviceObservable
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Fetching currently selected device for ${credentials.username}...") }
            .doOnComplete { unifyLogger.logDebug(TAG, "Done fetching currently selected device for ${credentials.username}.") }
            .doOnError { throwable ->
                unifyLogger.logError(
                    TAG,
                    "Failed to fetch currently selected device for ${credentials.username}.",
                    throwable
                )
            }
            .firstElement()
            .flatMap { maybeDevice ->
                if (maybeDevice is DeviceSelection) {
                    // The conversion supplies the device credentials that reloadPhonebook and
                    // reloadProxyConfig need for their backend calls.
                    Maybe.just(maybeDevice.toMy2nDeviceFromDatabase())
                } else {
                    Maybe.empty()
                }
            }
            .convertErrors()
    }

    /**
     * Fetches all devices of the account, records in the database whether the list is non-empty,
     * and only then emits the list mapped to My2nDevice with the account url. For example, an
     * empty response stores false and emits an empty list. A failed database write fails the
     * Single.
     */
    fun getAllDevices(): Single<List<My2nDevice>> {
        return my2nManager.getAllCurrentUserDevices(credentials.url) // returns list of all devices
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Fetching all devices for current user...") }
            .doOnSuccess { unifyLogger.logDebug(TAG, "Done fetching all ${it.size} devices for current user.") }
            .doOnError { unifyLogger.logError(TAG, "Failed to fetch all devices for current user.", it) }
            .flatMap { devicesList ->
                my2nUserSdkUseCaseAggregator.setHasMy2nUserAnyDevicesUseCase(databaseId, devicesList.isNotEmpty())
                    .toSingleDefault<List<My2nDevice>>(devicesList.map { My2nDevice(it, credentials.url) }) // map list of devices into list of My2nDevices
            }
            .convertErrors()
    }

    /**
     * Decides which device to select at login. A requested id that is missing yields a state with
     * PreselectedDeviceNotFoundException. A device that is found, or the only device when no id is
     * given, gets selected. Otherwise the state has no device. Each returned state reports user
     * notifications as subscribed.
     */
    fun handleLoginPreSelection(preselectedDeviceId: Long?, devices: List<My2nDevice>): Single<My2nUserLoginState> {
        val preselectedDeviceOrNull = getPreselectedDeviceOrNull(devices, preselectedDeviceId)

        // For example, with devices of apiIds 5 and 7 and preselectedDeviceId = 9, the lookup
        // returns null. The error is returned as a value and no device is touched.
        if (preselectedDeviceId != null && preselectedDeviceOrNull == null) {
            val logMessage = "User ($uid) does not have the desired selected device (preselectedDeviceId=$preselectedDeviceId)."
            val error = PreselectedDeviceNotFoundException(preselectedDeviceId)
            unifyLogger.logError(TAG, logMessage)
            // The exception travels inside a successful Single, so login itself does not fail.
            return Single.just(
                My2nUserLoginState(
                    subscribedToUserNotifications = true,
                    subscribedToDeviceNotifications = false,
                    hasAnyDevices = hasAnyDevices,
                    exception = error
                )
            )
        } else if (preselectedDeviceOrNull != null) {
            // Selection failures are folded into the state as its exception, so login
            // continues with the user subscribed and no device subscribed.
            return selectDevice(preselectedDeviceOrNull)
                .doOnSubscribe {
                    unifyLogger.logDebug(
                        TAG,
                        "Selecting device (preselectedDeviceId=$preselectedDeviceId) for user ($uid)..."
                    )
                }
                .doOnSuccess {
                    unifyLogger.logDebug(
                        TAG,
                        "Done selecting device (preselectedDeviceId=$preselectedDeviceId) for user ($uid)."
                    )
                }
                .doOnError { throwable ->
                    unifyLogger.logError(
                        TAG,
                        "Failed to select device (preselectedDeviceId=$preselectedDeviceId) for user ($uid).",
                        throwable
                    )
                }
                .onErrorResumeNext { error: Throwable ->
                    Single.just(
                        My2nUserLoginState(
                            subscribedToUserNotifications = true,
                            subscribedToDeviceNotifications = false,
                            hasAnyDevices = hasAnyDevices,
                            exception = error
                        )
                    )
                }
        } else {
            // Reached when no id was given and the user has zero devices or several, for example
            // two devices with preselectedDeviceId = null.
            return Single.just(
                My2nUserLoginState(
                    subscribedToUserNotifications = true,
                    subscribedToDeviceNotifications = false,
                    hasAnyDevices = hasAnyDevices
                )
            )
        }
    }

    /**
     * This method and the online access and Bluetooth methods below delegate straight to the
     * aggregator, passing this user's databaseId, credentials.url or both.
     * deactivateBluetoothAccess passes only the url.
     */
    fun onlineAccessAuthIdChanged(siteId: Long, authIdHash: String?): Single<Boolean> {
        return my2nUserSdkUseCaseAggregator.onlineAccessAuthIdChangedUseCase(databaseId, siteId, authIdHash)
    }

    fun getOnlineAccessList(): Observable<List<OnlineAccess>> {
        return my2nUserSdkUseCaseAggregator.getOnlineAccessListUseCase(databaseId)
    }

    fun getOnlineAccessByApiId(apiId: Long): Maybe<OnlineAccess> {
        return my2nUserSdkUseCaseAggregator.getUserOnlineAccessByApiIdUseCase(databaseId, apiId)
    }

    fun activateBluetoothAccess(siteDbId: Long): Completable {
        return my2nUserSdkUseCaseAggregator.activateBluetoothUseCase(databaseId, credentials.url, siteDbId)
    }

    fun deactivateBluetoothAccess(siteDbId: Long): Completable {
        return my2nUserSdkUseCaseAggregator.deactivateBluetoothUseCase(credentials.url, siteDbId)
    }

    fun updateBluetoothAccessInformation(): Completable {
        return my2nUserSdkUseCaseAggregator.updateBluetoothSitesUseCase(databaseId, credentials.url)
    }

    fun removeBluetoothAccesses(): Completable {
        return my2nUserSdkUseCaseAggregator.removeAllBluetoothAccessesOfUserUseCase(databaseId, credentials.url)
    }

    /**
     * With an id, the device whose apiId matches is returned, or null. Without an id, singleOrNull
     * returns the device only when the list has exactly one entry, so zero devices or two or more
     * give null. The log records which case applied.
     */
    private fun getPreselectedDeviceOrNull(devicesList: List<My2nDevice>, selectDeviceId: Long?): My2nDevice? {
        return if (selectDeviceId != null) {
            devicesList.find { it.apiId == selectDeviceId }
                .also {
                    if (it != null) {
                        unifyLogger.logDebug(
                            TAG,
                            "PreselectedDeviceId=$selectDeviceId maps to existing an device among ${devicesList.size} devices belonging to user ($uid)."
                        )
                    } else {
                        unifyLogger.logError(
                            TAG,
                            "PreselectedDeviceId=$selectDeviceId maps to no device among ${devicesList.size} devices belonging to user ($uid)."
                        )
                    }
                }
        } else {
            devicesList.singleOrNull().also {
                if (it != null) {
                    unifyLogger.logDebug(
                        TAG,
                        "PreselectedDeviceId=null maps to single unique device belonging to user ($uid)."
                    )
                } else {
                    unifyLogger.logDebug(
                        TAG,
                        "PreselectedDeviceId=null so user ($uid) has no pre-selected device."
                    )
                }
            }
        }
    }

    /** This is to be called when there is a chance the device notifications have not been subscribed yet */
    internal fun resubscribeToDeviceNotifications(): Completable {
        // With no selected device the Maybe completes empty, so the Completable completes without
        // contacting the backend. Otherwise it subscribes with the selected device's notification
        // credentials and writes the new notification id to the database together with the app
        // version.
        return selectedDeviceNotificationCredentials
            .flatMapSingle { it -> subscribeToDeviceNotificationsUseCase(it, enableSips) }
            .flatMapCompletable { notificationId ->
                my2nUserSdkUseCaseAggregator.updateDeviceNotificationIdUseCase(
                    databaseId,
                    notificationId,
                    appVersionCode,
                    appVersionName
                )
            }
            .logEvents(
                unifyLogger,
                TAG,
                logOnSubscribe = "Resubscribing to device notifications",
                logOnComplete = "Resubscribing to device notifications successful",
                logOnError = "Resubscribing to device notifications error"
            )
    }

    /** This is to be called when there is a chance the user notifications have not been subscribed yet */
    internal fun resubscribeToUserNotifications(): Completable {
        // Subscribes with the account credentials and stores the returned id in
        // userNotificationSubscriptionId before the database update.
        // unsubscribeFromUserNotifications reads that field later, and the field keeps the new
        // value even if the database write fails.
        return subscribeToUserNotificationsUseCase(credentials)
            .flatMapCompletable { notificationId ->
                this.userNotificationSubscriptionId = notificationId
                my2nUserSdkUseCaseAggregator.updateUserNotificationUseCase(
                    databaseId,
                    notificationId,
                    appVersionCode,
                    appVersionName
                )
            }
            .logEvents(
                unifyLogger,
                TAG,
                "Resubscribing to user notifications",
                "Resubscribing to user notifications successful",
                "Resubscribing to user notifications error"
            )
    }

    /**
     * Gets data of the new device (phonebook, device and proxy) from the backend and subscribes to its notifications.
     */
    private fun subscribeToDeviceNotifications(
        device: My2nDevice
    ): Single<My2nUserLoginState> {
        // Fetches phonebook, SIP device and proxy config in parallel, subscribes to notifications
        // with the device's own credentials, then persists the device, its data and the
        // notification id in one update. Any failure fails the Single. On success it yields a
        // state with both user and device notifications subscribed.
        return getDeviceData(device)
            .doOnSubscribe {
                unifyLogger.logDebug(
                    TAG,
                    "Fetching device data to subscribe to device notifications..."
                )
            }
            .doOnSuccess {
                unifyLogger.logDebug(
                    TAG,
                    "Done fetching device data to subscribe to device notifications."
                )
            }
            .doOnError { throwable ->
                unifyLogger.logError(
                    TAG,
                    "Failed to fetch device data to subscribe to device notifications.",
                    throwable
                )
            }
            .flatMapCompletable { deviceData ->
                subscribeToDeviceNotificationsUseCase(
                    NotifyCredentials(
                        device.credentials.username, device.credentials.password,
                        device.credentials.url
                    ),
                    sipsEnabled = enableSips
                )
                    .doOnSubscribe { unifyLogger.logDebug(TAG, "Subscribing to device notifications...") }
                    .doOnSuccess { unifyLogger.logDebug(TAG, "Done subscribing to device notifications.") }
                    .doOnError { throwable -> unifyLogger.logError(TAG, "Failed to subscribe to device notifications.", throwable) }
                    .flatMapCompletable { notificationId ->
                        my2nUserSdkUseCaseAggregator.updateMy2nUserDataUseCase(
                            databaseId,
                            device,
                            deviceData,
                            notificationId,
                            appVersionCode,
                            appVersionName
                        )
                    }

            }
            .andThen(
                Single.just(
                    My2nUserLoginState(
                        true,
                        true,
                        hasAnyDevices = hasAnyDevices,
                        null
                    )
                )
            )
    }

    /**
     * Unsubscribes from device notifications in the backend, clears the user's selected device in the local database and unregisters from the SIP proxy.
     */
    private fun unsubscribeFromDeviceNotifications(): Single<My2nUserLoginState> {
        // Takes one snapshot of the selection. For a selected device it unsubscribes on the
        // backend using the stored subscription id and the device credentials, clears the
        // selection in the database, and unregisters from the SIP proxy, in that order.
        return deviceObservable
            .firstElement()
            .flatMapSingle { maybeDevice ->
                val defaultState =
                    My2nUserLoginState(
                        true,
                        false,
                        hasAnyDevices = hasAnyDevices,
                        null
                    )

                // Only a DeviceSelection carries the subscription id and credentials that the
                // backend request needs.
                if (maybeDevice is DeviceSelection) {
                    // Converted once, so the request credentials and the apiId in the error log
                    // come from the same object.
                    val selectedDevice = maybeDevice.toMy2nDeviceFromDatabase()
                    val selectedDeviceNotifyCredentials = NotifyCredentials(
                        selectedDevice.my2nDevice.credentials.username,
                        selectedDevice.my2nDevice.credentials.password,
                        selectedDevice.my2nDevice.credentials.url
                    )

                    // Uses the notification subscription id stored with the SIP device info, not a
                    // value held by this object.
                    val unsubscribeDeviceCompletable = unsubscribeFromDeviceNotificationsUseCase(
                        maybeDevice.sipDeviceInfo.deviceNotificationSubscriptionId,
                        selectedDeviceNotifyCredentials.username,
                        selectedDeviceNotifyCredentials.password,
                        selectedDeviceNotifyCredentials.url,
                        false
                    )
                        .logEvents(
                            unifyLogger,
                            TAG,
                            logOnSubscribe = "Subscribing to device unsubscribing request, user $uid",
                            logOnComplete = "Completed device unsubscribing request, user $uid",
                            logOnError = "Error in unsubscribing request, user $uid"
                        )

                    // Built here but subscribed by andThen only after the backend unsubscribe
                    // completes, so a backend failure leaves the database selection in place.
                    val clearMy2nUserDeviceCompletable =
                        my2nUserSdkUseCaseAggregator.clearSelectedDeviceOfMy2nUserUseCase(databaseId)

                    // Each andThen waits for the previous step, so a failure in the backend or
                    // database step skips the remaining steps. Proxy unregistration cannot stop
                    // the chain because its errors are swallowed.
                    unsubscribeDeviceCompletable
                        .andThen(clearMy2nUserDeviceCompletable.doOnComplete {
                            unifyLogger.logDebug(
                                TAG, "Cleared user's selected device, user $uid"
                            )
                        })
                        .andThen(unregisterFromProxyIgnoreFailure())
                        .andThen(
                            Single.just(
                                My2nUserLoginState(
                                    true,
                                    false,
                                    hasAnyDevices = hasAnyDevices,
                                    null
                                )
                            )
                        )
                        .onErrorResumeNext { error: Throwable ->
                            unifyLogger.logError(
                                TAG,
                                "Failed to unsubscribe from notifications of device ${selectedDevice.my2nDevice.apiId}, user $uid",
                                error
                            )
                            // Failures are not propagated. The state reports the device as still
                            // subscribed and has no exception, so callers see a success with
                            // subscribedToDeviceNotifications = true.
                            Single.just(
                                My2nUserLoginState(
                                    true,
                                    true,
                                    hasAnyDevices = hasAnyDevices,
                                    null
                                )
                            )
                        }
                } else {
                    // A selection value other than DeviceSelection means nothing is selected, and
                    // the result is the same state as a successful unsubscribe.
                    unifyLogger.logError(
                        TAG,
                        "Unsubscribing from device notifications but no device is selected"
                    )
                    Single.just(defaultState)
                }
            }
            .defaultIfEmpty(
                My2nUserLoginState(
                    true,
                    false,
                    hasAnyDevices = hasAnyDevices,
                    null
                ).also {
                    unifyLogger.logDebug(
                        TAG,
                        "User has no selected device to unsubscribe from, user $uid"
                    )
                }
            )
            .logEvents(
                unifyLogger,
                TAG,
                logOnSubscribe = "Unsubscribing from device notifications, user $uid",
                logOnSuccess = "Unsubscribing from device notifications succeeded, user $uid",
                logOnError = "Unsubscribing from device notifications error, user $uid"
            )
    }

    /**
     * Unsubscribes from user notifications (saved in local DB) and clears entries about notification ids in local DB.
     */
    private fun unsubscribeFromUserNotifications(): Single<My2nUserLoginState> {
        // Uses the id held in userNotificationSubscriptionId, then clears the stored notification
        // ids in the database. Only after both complete does it emit a state with neither
        // notification subscribed. Errors propagate to the caller.
        return unsubscribeFromUserNotificationsUseCase(userNotificationSubscriptionId, credentials.url)
            .andThen(my2nUserSdkUseCaseAggregator.clearMy2nUserNotificationSubscriptionIdInDbUseCase(this))
            .logEvents(
                unifyLogger,
                TAG,
                logOnSubscribe = "Unsubscribing from user notifications, user $uid",
                logOnComplete = "Unsubscribing from user notifications completed",
                logOnError = "Unsubscribing from user notifications error"
            )
            .andThen(Single.just(My2nUserLoginState(false, false, hasAnyDevices = hasAnyDevices, null)))
    }

    /**
     * Each request is moved to the io scheduler, so the three run concurrently. zip emits once all
     * three succeed, and on the first error it fails and disposes the others.
     */
    private fun getDeviceData(device: My2nDevice): Single<DeviceData> {
        return Single.zip(
            getPhonebook(device).subscribeOn(Schedulers.io()),
            getSipDevice(device).subscribeOn(Schedulers.io()),
            getProxyConfig(device).subscribeOn(Schedulers.io()),
            Function3<PhonebookApiInfo, SipDeviceBasicInfo, Proxy, DeviceData> { phonebookApiInfo, sipDevice, proxyConfig ->
                DeviceData(phonebookApiInfo, sipDevice, proxyConfig)
            }
        )
            .logEvents(
                unifyLogger,
                TAG,
                logOnSubscribe = "Subscribing to getDeviceData() data",
                logOnSuccess = "getDeviceData() successful",
                logOnError = "getDeviceData() error"
            )
    }

    /**
     * Phonebook metadata is requested from the device with its credentials, the same call that
     * reloadPhonebook makes.
     */
    private fun getPhonebook(device: My2nDevice): Single<PhonebookApiInfo> {
        return getDevicePhonebookInfoUseCase(device.credentials)
            .logEvents(
                unifyLogger,
                TAG,
                logOnSubscribe = "Subscribing to get phonebook",
                logOnSuccess = "Getting phonebook successful",
                logOnError = "Error getting phonebook"
            )
    }

    /**
     * Wraps the backend device response in SipDeviceBasicInfo, which DeviceData stores as its
     * sipDevice.
     */
    private fun getSipDevice(device: My2nDevice): Single<SipDeviceBasicInfo> {
        return my2nManager
            .getDevice(device.credentials)
            .map { SipDeviceBasicInfo(it) }
            .logEvents(
                unifyLogger,
                TAG,
                logOnSubscribe = "Subscribing to get device",
                logOnSuccess = "Getting device successful",
                logOnError = "Error getting device"
            )
    }

    /**
     * Shared with reloadProxyConfig. The raw response is wrapped in Proxy, whose sipsEnabled and
     * srtpEnabled feed the SIPS and SRTP flags once stored.
     */
    private fun getProxyConfig(device: My2nDevice): Single<Proxy> {
        return my2nManager
            .getProxyConfig(device.credentials)
            .map { Proxy(it) }
            .logEvents(
                unifyLogger,
                TAG,
                logOnSubscribe = "Subscribing to get proxy config",
                logOnSuccess = "Getting proxy config successful",
                logOnError = "Error getting proxy config"
            )
    }

    /**
     * Rebuilds a device model from the cached selection without a backend call. The device
     * username and password come from the extended info, the notify credentials from its migration
     * fields, the url from credentials.rawUrl, and the SIP number from the proxy username. Both
     * database ids are the SIP device's local id.
     */
    private fun DeviceSelection.toMy2nDeviceFromDatabase(): My2nDeviceFromDatabase {
        val selectedDevice = SelectedDevice(
            databaseId = this.sipDeviceInfo.sipDeviceFromDatabase.databaseId,
            id = this.apiId,
            deviceUsername = this.extendedInfo.deviceUsername,
            devicePassword = this.extendedInfo.devicePassword,
            deviceName = this.name,
            type = this.extendedInfo.type,
            userUsername = this@My2nUser.credentials.username,
            siteId = this.extendedInfo.siteId,
            siteName = this.extendedInfo.siteName,
            companyId = this.extendedInfo.companyId,
            companyName = this.extendedInfo.companyName,
            hasBeenMigrated = this.extendedInfo.hasBeenMigrated,
            notifyUsername = this.extendedInfo.migrationUsername,
            notifyPassword = this.extendedInfo.migrationPassword
        )
        val my2nDevice = My2nDevice(
            selectedDevice = selectedDevice,
            url = credentials.rawUrl,
            sipNumber = this.sipDeviceInfo.proxy.username
        )
        return My2nDeviceFromDatabase(databaseId = this.sipDeviceInfo.sipDeviceFromDatabase.databaseId, my2nDevice = my2nDevice)
    }

    /**
     * onErrorComplete turns any failure into completion, so unselecting a device still succeeds
     * when proxy unregistration fails.
     */
    private fun unregisterFromProxyIgnoreFailure(): Completable {
        return my2nUserSdkUseCaseAggregator.unregisterFromProxyUseCase.get().invoke()
            .onErrorComplete()
    }

    /**
     * Carries the three results of getDeviceData into updateMy2nUserDataUseCase as one value.
     */
    data class DeviceData(val phonebookApiInfo: PhonebookApiInfo, val sipDevice: SipDevice, val proxyConfig: Proxy)

    /**
     * Holds the zipped selected device and current phonebook inside reloadPhonebook.
     */
    internal data class SelectedDevicePhonebookPair(
        val my2nDeviceFromDatabase: My2nDeviceFromDatabase,
        val databasePhonebook: DatabasePhonebook
    )

    companion object {
        /**
         * Log tag for every message this class writes.
         */
        private const val TAG = "My2nUser"
    }

}
