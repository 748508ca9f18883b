/*
 * Represents a user tied to one device, whose SIP data comes from an observable keyed by this
 * user's database id. That observable is shared, so every subscriber reuses one upstream
 * subscription and a late subscriber gets the latest device at once. The phonebook and call log
 * are cached streams that switch to each new device. Other members read the first emitted device
 * or the stored credentials. Unsubscribing runs as a fixed chain that ends by emitting a
 * not-subscribed login state, and disposeSubscriptions stops both caches.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.CertificateManager
import cz.ixnenia.android.my2nApi.logEvents
import cz.ixnenia.android.my2nApi.model.contact.DatabasePhonebook
import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nApi.my2n.AnonymousDeviceUserUseCaseAggregator
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetDeviceOfAnonymousDeviceUserObservableUseCase
import cz.ixnenia.android.my2nbase.cache.ObservableCache
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.Either
import cz.ixnenia.android.my2nbase.type.Left
import cz.ixnenia.android.security.repository.CertificateConfiguration
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.model.My2nDeviceCredentials
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class AnonymousDeviceUser(
    override val databaseId: Long,
    private val appVersionName: String,
    private val appVersionCode: Int,
    override val credentials: My2nDeviceCredentials,
    private val my2nManager: My2nManager,
    private val certificateManager: CertificateManager,
    private val enableSips: Boolean,
    private val enableSrtp: Boolean,
    private val anonymousDeviceUserUseCaseAggregator: AnonymousDeviceUserUseCaseAggregator,
    private val unifyLogger: UnifyLogger,
    private val getDeviceOfAnonymousDeviceUserObservableUseCase: GetDeviceOfAnonymousDeviceUserObservableUseCase
) : User {
    /**
     * replay(1).refCount() keeps one upstream subscription while anyone listens and replays the
     * last device to new subscribers. When the last subscriber leaves, the upstream is dropped and
     * resubscribed on the next use.
     */
    val deviceObservable: Observable<SipDeviceInfo> =
        getDeviceOfAnonymousDeviceUserObservableUseCase(databaseId)
            .replay(1)
            .refCount()


    /**
     * distinctUntilChanged on the device id means a re-emitted device with the same id keeps the
     * current phonebook observation rather than restarting it, unlike the call log below.
     */
    private val phonebookCache = ObservableCache(
        "User: ${credentials.username} phonebook",
        unifyLogger,
        deviceObservable.map { it.sipDeviceFromDatabase.databaseId }.distinctUntilChanged()
            .switchMap { deviceId ->
                anonymousDeviceUserUseCaseAggregator.observeDevicePhonebookUseCase(deviceId)
            }
    )

    /**
     * Every device emission, even with an unchanged id, restarts the call-log observation for that
     * device.
     */
    private val callLogCache =
        ObservableCache(
            "User: ${credentials.username} call log",
            unifyLogger,
            deviceObservable.switchMap { device ->
                anonymousDeviceUserUseCaseAggregator.observeDeviceCallLogUseCase(
                    device.sipDeviceFromDatabase.databaseId
                )
            }
        )

    override fun observePhonebook(): Observable<DatabasePhonebook> = phonebookCache.getCachedItem()

    override fun observeCallLog(): Observable<List<SimpleCallLogEntry>> = callLogCache.getCachedItem()

    /**
     * Follows device changes: each new device switches to the most-called query for that device's
     * id and drops the query for the previous device.
     */
    override fun getMostCalledContactIds(limit: Int): Observable<List<Long>> {
        return specificSipDeviceInfoObservable.switchMap {
            anonymousDeviceUserUseCaseAggregator.getMostCalledContactIdsUseCase(
                it.sipDeviceFromDatabase.databaseId,
                limit
            )
        }
    }

    override val sipDeviceInfoObservable: Observable<Either<SipDeviceInfo, NoDeviceSelected>> get() =
        deviceObservable.map { Left(it) }

    /**
     * Subscribes freshly to the use case instead of the shared replay and takes its first device.
     * It errors if that stream completes without emitting.
     */
    override val sipDeviceInfoSingle: Single<Either<SipDeviceInfo, NoDeviceSelected>> get() =
        getDeviceOfAnonymousDeviceUserObservableUseCase(databaseId).firstOrError()
            .map { Left(it) }

    private val specificSipDeviceInfoObservable: Observable<SipDeviceInfo> get() = deviceObservable


    /**
     * firstOrError fails with NoSuchElementException if the device stream completes empty.
     */
    fun getSpecificSipDeviceInfoSingle(): Single<SipDeviceInfo> =
        specificSipDeviceInfoObservable.firstOrError()

    override val uid get() = credentials.username


    override fun reloadProxyConfig(): Single<Proxy> = my2nManager.getProxyConfig(credentials)
        .map { Proxy(it) }

    /**
     * Pairs the fetched phonebook info with the id of the first current device. The result fails
     * if either source fails.
     */
    override fun reloadPhonebook(): Single<PhonebookWithDeviceId> =
        anonymousDeviceUserUseCaseAggregator.getDevicePhonebookInfoUseCase(credentials).zipWith(
            deviceObservable.firstOrError()
        ) { phonebookInfo, device ->
            PhonebookWithDeviceId(device.sipDeviceFromDatabase.databaseId, phonebookInfo)
        }


    /**
     * The certificate is downloaded only when isSipsEnabled yields true. Otherwise the call logs
     * at debug level and completes empty.
     */
    override fun downloadCertificate(): Maybe<CertificateConfiguration> =
        isSipsEnabled.flatMapMaybe {
            if (it) {
                certificateManager.downloadCertificate(this).toMaybe()
            } else {
                unifyLogger.logDebug(
                    TAG,
                    "Sips is not enabled"
                )
                Maybe.empty()
            }
        }

    /**
     * This user has no separate sign-in step, so this is constantly true.
     */
    override val isFullySignedIn: Observable<Boolean> get() = Observable.just(true)

    /**
     * Steps run in order: the remote unsubscribe using the first device's subscription id, then
     * clearing the stored id, then proxy unregistration. An error from either of the first two
     * skips the rest and the login state. If the device stream completes empty, the remote call is
     * skipped but clearing still runs.
     */
    override fun unsubscribeFromNotifications(ignore403Error: Boolean): Single<out LoginState> {
        unifyLogger.logDebug(
            TAG,
            "Unsubscribing from user's selected device, user ${uid}"
        )
        return deviceObservable
            .firstElement()
            .flatMapCompletable { device ->
                anonymousDeviceUserUseCaseAggregator.unsubscribeFromDeviceNotificationsUseCase(
                    device.deviceNotificationSubscriptionId,
                    credentials.username,
                    credentials.password,
                    credentials.url,
                    ignore403Error
                )
            }
            .andThen(
                anonymousDeviceUserUseCaseAggregator.clearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase(
                    this
                )
            )
            .andThen(unregisterFromProxyIgnoreFailure())
            .logEvents(
                unifyLogger,
                TAG,
                logOnSubscribe = "Subscribing to device unsubscribing request, user ${uid}",
                logOnComplete = "Completed device unsubscribing request, user ${uid}",
                logOnError = "Error in unsubscribing request, user ${uid}"
            )
            .andThen(Single.just(AnonymousDeviceUserLoginState(false)))
    }

    /**
     * The use case is fetched through get() on each call and then invoked. onErrorComplete turns
     * any failure into completion, so unsubscribing still finishes.
     */
    private fun unregisterFromProxyIgnoreFailure(): Completable {
        return anonymousDeviceUserUseCaseAggregator.unregisterFromProxyUseCase
                .get()().onErrorComplete()
    }

    /**
     * Both switches must hold: the app-level enableSips and the first device's proxy sipsEnabled.
     * For example, enableSips=true with proxy sipsEnabled=false gives false. An empty device
     * stream also gives false.
     */
    override val isSipsEnabled: Single<Boolean> get() = if (enableSips) {
        deviceObservable.firstElement()
            .map {
                it.proxy.sipsEnabled
            }
            .defaultIfEmpty(false)
    } else {
        Single.just(false)
    }

    /**
     * Same rule as isSipsEnabled, applied to SRTP.
     */
    override val isSrtpEnabled: Single<Boolean> get() = if (enableSrtp) {
        deviceObservable.firstElement()
            .map {
                it.proxy.srtpEnabled
            }
            .defaultIfEmpty(false)
    } else {
        Single.just(false)
    }


    /**
     * Subscribes with the SIPS flag, then stores the returned notification id with the app version
     * code and name under this user's database id.
     */
    override fun resubscribeToNotifications(): Completable {
        return anonymousDeviceUserUseCaseAggregator.subscribeToDeviceNotificationsUseCase(
            deviceNotifyCredentials, enableSips
        ).flatMapCompletable {
            anonymousDeviceUserUseCaseAggregator.updateDeviceNotificationIdUseCase(
                databaseId, it, appVersionCode, appVersionName
            )
        }.logEvents(
            unifyLogger, TAG,
            "Resubscribing to device notifications",
            "Resubscribing to device notifications successful",
            "Resubscribing to device notifications error"
        )
    }

    /**
     * Rebuilt from the credentials on every access.
     */
    private val deviceNotifyCredentials: NotifyCredentials
        get() = NotifyCredentials.fromCredentials(credentials)

    override val selectedDeviceNotificationCredentials: Maybe<NotifyCredentials> get() =
        Maybe.just(deviceNotifyCredentials)

    /**
     * Only the two caches are stopped here; the other streams hold no cache.
     */
    override fun disposeSubscriptions() {
        callLogCache.stopCaching()
        phonebookCache.stopCaching()
    }

    companion object {
        private const val TAG = "AnonymousDeviceUser"
    }


}
