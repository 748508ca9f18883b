/*
 * Represents a user signed in with SIP credentials and tied to one device, giving access to that
 * device's phonebook, call log, proxy flags and notification subscription. One shared device
 * stream from the use case feeds most members: the phonebook and call-log caches, the most-called
 * query and the SIPS/SRTP checks all switch to the new device's data when it emits. Subscribing
 * and unsubscribing go through the aggregated use cases, and disposeSubscriptions stops the two
 * caches once the user is no longer needed.
 */
package cz.ixnenia.android.my2nApi.my2n

import cz.ixnenia.android.my2nApi.CertificateManager
import cz.ixnenia.android.my2nApi.logEvents
import cz.ixnenia.android.my2nApi.model.PhonebookWithDeviceId
import cz.ixnenia.android.my2nApi.model.Proxy
import cz.ixnenia.android.my2nApi.model.SimpleCallLogEntry
import cz.ixnenia.android.my2nApi.model.SipUserLoginState
import cz.ixnenia.android.my2nApi.model.User
import cz.ixnenia.android.my2nApi.model.contact.DatabasePhonebook
import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetDeviceOfSipUserObservableUseCase
import cz.ixnenia.android.my2nbase.cache.ObservableCache
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.Either
import cz.ixnenia.android.my2nbase.type.Left
import cz.ixnenia.android.security.repository.CertificateConfiguration
import cz.ixnenia.android.usersip.model.SipUserCredentials
import cz.ixnenia.android.usersip.network.SipManager

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.net.MalformedURLException

/**
 * Built only inside its module; enableSips and enableSrtp gate the per-device proxy flags, so a
 * device flag counts only when the matching constructor flag is true.
 */
class SipUser internal constructor(
    override val databaseId: Long,
    private val appVersionName: String,
    private val appVersionCode: Int,
    private val sipManager: SipManager,
    override val credentials: SipUserCredentials,
    private val certificateManager: CertificateManager,
    private val enableSips: Boolean,
    private val enableSrtp: Boolean,
    private val sipUserUseCaseAggregator: SipUserUseCaseAggregator,
    private val unifyLogger: UnifyLogger,
    private val getDeviceOfSipUserObservableUseCase: GetDeviceOfSipUserObservableUseCase
) : User {

    // Shared among subscribers, replaying the latest device to new ones
    val deviceObservable: Observable<SipDeviceInfo> =
        getDeviceOfSipUserObservableUseCase(databaseId)
            .replay(1)
            .refCount()

    /**
     * Switches to another phonebook only when the device's database id changes, so a repeated
     * emission of the same device keeps the current phonebook subscription.
     */
    private val phonebookCache = ObservableCache<DatabasePhonebook>(
        cacheTag = "User: ${credentials.username} phonebook",
        unifyLogger = unifyLogger,
        observableToCache = deviceObservable
            .map { it.sipDeviceFromDatabase.databaseId }
            .distinctUntilChanged()
            .switchMap { deviceId ->
                sipUserUseCaseAggregator.observeDevicePhonebookUseCase(deviceId)
            }
    )

    /**
     * There is no distinctUntilChanged here, so every device emission, even with an unchanged id,
     * restarts the call-log observation through switchMap.
     */
    private val callLogCache = ObservableCache<List<SimpleCallLogEntry>>(
        cacheTag = "User: ${credentials.username} call log",
        unifyLogger = unifyLogger,
        observableToCache = deviceObservable.switchMap { sipDeviceInfo ->
            sipUserUseCaseAggregator.observeDeviceCallLogUseCase(
                sipDeviceInfo.sipDeviceFromDatabase.databaseId
            )
        }
    )

    override fun observePhonebook(): Observable<DatabasePhonebook> {
        return phonebookCache.getCachedItem()
    }

    /**
     * Restarts the query on every device emission and drops the previous one; unlike the caches,
     * each call returns its own unshared stream.
     */
    override fun getMostCalledContactIds(limit: Int): Observable<List<Long>> {
        return deviceObservable.switchMap {
            sipUserUseCaseAggregator.getMostCalledContactIdsUseCase(
                deviceId = it.sipDeviceFromDatabase.databaseId, limit = limit
            )
        }
    }

    override fun observeCallLog(): Observable<List<SimpleCallLogEntry>> {
        return callLogCache.getCachedItem()
    }

    /**
     * Always wraps the device in Left, so this user type never emits NoDeviceSelected.
     */
    override val sipDeviceInfoObservable: Observable<Either<SipDeviceInfo, NoDeviceSelected>> get() {
        return deviceObservable.map { Left(it) }
    }

    /**
     * Calls the use case afresh instead of reading the shared replayed stream, and fails if that
     * stream completes without a device.
     */
    override val sipDeviceInfoSingle: Single<Either<SipDeviceInfo, NoDeviceSelected>> get() {
        return getDeviceOfSipUserObservableUseCase(databaseId).firstOrError().map { Left(it) }
    }

    override val uid: String get() {
        return credentials.username
    }

    override fun reloadProxyConfig(): Single<Proxy> {
        return sipManager
            .getProxyConfig(credentials)
            .map { Proxy(it) }
    }

    @Throws(MalformedURLException::class)
    override fun reloadPhonebook(): Single<PhonebookWithDeviceId> {
        // Pairs fetched phonebook info with the first device's id; zipWith waits for both and
        // fails if either fails or the device stream ends empty.
        return sipUserUseCaseAggregator
            .getSipUserPhonebookInfoUseCase(credentials)
            .zipWith(deviceObservable.firstOrError()) { phonebookInfo, device ->
                PhonebookWithDeviceId(
                    device.sipDeviceFromDatabase.databaseId,
                    phonebookInfo
                )
            }
    }

    override fun downloadCertificate(): Maybe<CertificateConfiguration> {
        // Downloads only when SIPS is on for both the app flag and the device proxy; otherwise it
        // logs and completes empty, so callers get no configuration instead of an error.
        return isSipsEnabled.flatMapMaybe { sipsEnabled ->
            if (sipsEnabled) {
                certificateManager.downloadCertificate(this).toMaybe()
            } else {
                unifyLogger.logDebug(TAG, "Sips is not enabled")
                Maybe.empty()
            }
        }
    }

    /**
     * Emits true and completes, without depending on device or network state.
     */
    override val isFullySignedIn: Observable<Boolean> get() {
        return Observable.just(true)
    }

    /**
     * A completed unsubscribe chain yields subscribedToDeviceNotifications false; an error from
     * the chain reaches the caller instead.
     */
    override fun unsubscribeFromNotifications(ignore403Error: Boolean): Single<SipUserLoginState> {
        return unsubscribeFromDeviceNotifications(ignore403Error).andThen(
            Single.just(
                SipUserLoginState(
                    subscribedToDeviceNotifications = false
                )
            )
        )
    }

    override val isSipsEnabled: Single<Boolean> get() {
        // Example: enableSips true and the first device's proxy sipsEnabled true gives true; if
        // the device stream completes with no device, defaultIfEmpty gives false; with enableSips
        // false the device stream is never subscribed.
        return if (enableSips) {
            deviceObservable
                .firstElement()
                .map {
                    it.proxy.sipsEnabled
                }
                .defaultIfEmpty(false)
        } else {
            Single.just(false)
        }
    }

    override val isSrtpEnabled: Single<Boolean> get() {
        // Same gating as isSipsEnabled, reading srtpEnabled instead.
        return if (enableSrtp) {
            deviceObservable
                .firstElement()
                .map { it.proxy.srtpEnabled }
                .defaultIfEmpty(false)
        } else {
            Single.just(false)
        }
    }


    override fun resubscribeToNotifications(): Completable {
        // Passes the constructor SIPS flag, not the per-device one, then stores the returned
        // subscription id with the app version under this user's database id.
        return sipUserUseCaseAggregator
            .subscribeToDeviceNotificationsUseCase(
                credentials = getDeviceNotifyCredentials(), enableSips
            )
            .flatMapCompletable {
                sipUserUseCaseAggregator.updateDeviceNotificationIdUseCase(
                    userId = databaseId,
                    deviceNotificationSubscriptionId = it,
                    appVersionCode,
                    appVersionName
                )
            }
            .logEvents(
                unifyLogger,
                TAG,
                "Resubscribing to device notifications",
                "Resubscribing to device notifications successful",
                "Resubscribing to device notifications error"
            )
    }

    override val selectedDeviceNotificationCredentials: Maybe<NotifyCredentials> get() {
        // Built from the login credentials only, so it emits one value whatever device is
        // selected.
        return Maybe.just(getDeviceNotifyCredentials())
    }

    override fun disposeSubscriptions() {
        // Stops both caches; the shared device stream itself stays connected while any other
        // subscriber holds it.
        callLogCache.stopCaching()
        phonebookCache.stopCaching()
    }

    private fun getDeviceNotifyCredentials(): NotifyCredentials {
        return NotifyCredentials.fromCredentials(credentials)
    }

    /**
     * Runs the remote unsubscribe for the first device, then clears the stored subscription id,
     * then unregisters from the proxy. andThen continues only on completion, so a failure in the
     * first two steps skips the rest; if the device stream ends empty, the remote call is skipped
     * but the later steps still run.
     */
    private fun unsubscribeFromDeviceNotifications(ignore403Error: Boolean): Completable {
        unifyLogger.logDebug(TAG, "Unsubscribing from user's selected device, user ${uid}")
        return deviceObservable
            .firstElement()
            .flatMapCompletable { sipDeviceInfo: SipDeviceInfo ->
                sipUserUseCaseAggregator.unsubscribeFromDeviceNotificationsUseCase(
                    subscriptionId = sipDeviceInfo.deviceNotificationSubscriptionId,
                    notifyUserName = credentials.username,
                    notifyPassword = credentials.password,
                    notifyUrl = credentials.url,
                    ignore403Error = ignore403Error
                )
            }
            .andThen(
                sipUserUseCaseAggregator.clearSipUserNotificationSubscriptionIdInDbUseCase(
                    this
                )
            )
            .andThen(unregisterFromProxyIgnoreFailure())
            .logEvents(
                unifyLogger,
                TAG,
                "Subscribing to device unsubscribing request, user ${uid}",
                "Completed device unsubscribing request, user ${uid}",
                "Error in unsubscribing request, user ${uid}"
            )
    }

    private fun unregisterFromProxyIgnoreFailure(): Completable {
        // Gets the use case from the Provider at call time; onErrorComplete turns a proxy failure
        // into completion so the unsubscribe chain can still finish.
        return sipUserUseCaseAggregator.unregisterFromProxyUseCase.get()()
            .onErrorComplete()
    }

    companion object {
        private const val TAG = "SipUser"
    }
}
