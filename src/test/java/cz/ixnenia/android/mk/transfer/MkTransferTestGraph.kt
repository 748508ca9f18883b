/*
 * Wires mk.transfer's use cases, resolvers, notifier and workers by hand for the Robolectric
 * tests. They share one logger, one async controller on a fixed clock and the trampoline
 * scheduler, and one notifier. fake() turns a lambda over (method name, arguments) into an
 * implementation of any interface through a java.lang.reflect.Proxy. Those lambdas read and write
 * one TransferPrefs and append user-visible actions to displayed, so tests steer behaviour by
 * mutating fields and then read the effects from the same objects. FakeRemoteConfig serves
 * published values over defaults and signals each publish. Most members are lazy, so each is built
 * on first use after the members it needs, and workerFactory builds both workers from these same
 * instances.
 */
package cz.ixnenia.android.mk.transfer

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import cz.ixnenia.android.mk.transfer.async.ProdMkTransferAsyncController
import cz.ixnenia.android.mk.transfer.config.wrapper.FirebaseRemoteConfigUpdateListener
import cz.ixnenia.android.mk.transfer.config.wrapper.FirebaseRemoteConfigWrapper
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.logger.ProdMkTransferLogger
import cz.ixnenia.android.mk.transfer.service.KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT
import cz.ixnenia.android.mk.transfer.service.KEY_MK_TRANSFER_FEATURE_ACTIVATE_RELATIVE_START_TIMESTAMP
import cz.ixnenia.android.mk.transfer.service.KEY_MK_TRANSFER_FEATURE_NOTIFICATION_DISPLAY_INTERVAL_H
import cz.ixnenia.android.mk.transfer.service.MY2N_APP_NAME
import cz.ixnenia.android.mk.transfer.service.MY2N_APP_PACKAGE_NAME
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetPermissionScreenItemsForMkTransferHandler
import cz.ixnenia.android.mk.transfer.uc.notification.AreNotificationsEnabledHandler
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionHandler
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsHandler
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllOldMkAppNotificationsHandler
import cz.ixnenia.android.mk.transfer.uc.receiver.RegisterInstallBroadcastReceiverHandler
import cz.ixnenia.android.mk.transfer.uc.receiver.UnregisterInstallBroadcastReceiverHandler
import cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleHandler
import cz.ixnenia.android.mk.transfer.work.MkTransferNotificationWorker
import cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Clock
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

/** An interface whose every call answers [answer] (method name, arguments); Unit-returning calls may answer null. */
inline fun <reified T : Any> fake(noinline answer: (String, Array<out Any?>) -> Any? = { _, _ -> null }): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        if (method.declaringClass == Any::class.java) {
            // Object methods are answered on the proxy itself: equals and hashCode by identity,
            // toString by the interface's simple name. They never reach answer, which returns null
            // by default and would throw when unboxed to hashCode's Int. For calls without
            // arguments, reflection passes null args, which become an empty array.
            when (method.name) { "equals" -> proxy === args[0]; "hashCode" -> System.identityHashCode(proxy); else -> T::class.java.simpleName }
        } else answer(method.name, args ?: emptyArray())
    } as T

/** Firebase Remote Config as the wrapper sees it, without its server: defaults under the values the server published. */
class FakeRemoteConfig(var reachable: Boolean = false) : FirebaseRemoteConfigWrapper {
    /**
     * Public so tests can inspect what applyDefaultValuesForRemoteConfig received.
     */
    val defaults = mutableMapOf<String, Any>()
    /**
     * Values here win over defaults in every getter.
     */
    private val published = mutableMapOf<String, Any>()
    /**
     * A PublishSubject, so observers see only the publishes made after they subscribed.
     */
    private val updates = PublishSubject.create<Unit>()
    override fun applyDefaultValuesForRemoteConfig(defaultValues: Map<String, Any>) { defaults.putAll(defaultValues) }
    /**
     * Registered listeners are dropped; updates reach the code only through
     * observeRemoteConfigUpdatedEvents.
     */
    override fun addRemoteConfigUpdateListener(remoteConfigUpdateListener: FirebaseRemoteConfigUpdateListener) {}
    /**
     * reachable defaults to false, so a fetch fails with IOException unless a test sets it.
     */
    override fun fetchAndActivateRemoteConfigUpdate(onOperationSuccessful: () -> Unit, onOperationNotSuccessful: (Throwable) -> Unit) =
        if (reachable) onOperationSuccessful() else onOperationNotSuccessful(IOException("no server"))
    /**
     * Activation always succeeds at once, on the calling thread.
     */
    override fun activateRemoteConfigUpdate(onOperationSuccessful: () -> Unit, onOperationNotSuccessful: (Throwable) -> Unit) = onOperationSuccessful()
    override fun observeRemoteConfigUpdatedEvents(): Observable<Unit> = updates
    /**
     * Lookup order is published, then defaults, then 0. After publish(startS, 120, 2.0), the
     * minimum version code reads 120, and a key set nowhere reads 0. A non-numeric value throws
     * ClassCastException.
     */
    override fun getRemoteConfigValueAsLong(remoteConfigKey: String) = ((published[remoteConfigKey] ?: defaults[remoteConfigKey]) as Number? ?: 0).toLong()
    /**
     * Same lookup as the long getter; the published interval 2.0 reads back as 2.0.
     */
    override fun getRemoteConfigValueAsDouble(remoteConfigKey: String) = ((published[remoteConfigKey] ?: defaults[remoteConfigKey]) as Number? ?: 0).toDouble()

    /** The server publishes values: start time (s since epoch), minimum My2N version code, notification interval (h). */
    fun publish(startS: Long, minVersionCode: Long, intervalH: Double) {
        published[KEY_MK_TRANSFER_FEATURE_ACTIVATE_RELATIVE_START_TIMESTAMP] = startS
        published[KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT] = minVersionCode
        published[KEY_MK_TRANSFER_FEATURE_NOTIFICATION_DISPLAY_INTERVAL_H] = intervalH
        // Signals only after all three keys are written, so an observer reading back at once sees
        // the whole new set.
        updates.onNext(Unit)
    }
}

/** What the app's Preferences keep for mk.transfer (the app part is not in the build yet). */
class TransferPrefs {
    /**
     * Read and set by processManager's scheduled-flag lambdas; the first start check schedules and
     * sets it.
     */
    var scheduled = false
    /**
     * Read by hasCompleted each time it is called, and set by the disabling path's completion
     * step.
     */
    var completed = false
    var successfulTransfer = false
    var startedLocallyAt: OffsetDateTime? = null
    var startedRemotelyAt: OffsetDateTime? = null
    /**
     * Holds only the class name of the feature state passed to setOverlayLastSeen.
     */
    var overlayLastSeen: String? = null
}

/**
 * mk.transfer joined as the app's Hilt component joins it (through the modules' provide functions), on a fixed clock and
 * the trampoline scheduler. Fakes stand where the app part is not in the build yet: the Preferences use cases, the
 * "no locations and no NFC data" check, disabling the SDK and NFC, the notifications that open MainActivity, analytics.
 */
internal class MkTransferTestGraph(private val context: Context, now: Instant = Instant.now()) {
    val prefs = TransferPrefs()
    /**
     * User-visible actions in the order they ran; tests compare whole lists, so an extra or
     * reordered action fails them.
     */
    val displayed = mutableListOf<String>()
    /**
     * Read each time the check is subscribed, through Single.fromCallable, so flipping it takes
     * effect for the next query.
     */
    var noLocationsAndNoNfcData = false
    val logger: MkTransferLogger = ProdMkTransferLogger()
    val analytics = fake<MkTransferAnalyticsLogger>()
    /**
     * Time-based decisions see the test's now, and Rx work runs on the calling thread, so effects
     * are visible as soon as a call returns.
     */
    val async = ProdMkTransferAsyncController(Clock.fixed(now, ZoneId.systemDefault()), Schedulers.trampoline())
    /**
     * Unreachable by default, so values come only from publish.
     */
    val remoteConfig = FakeRemoteConfig()

    val notifier by lazy { DI.provideMkTransferFeatureStateNotifier(context, logger, async) }
    val rcListener by lazy {
        DI.provideMkTransferServiceRemoteConfigListener(
            KEY_MK_TRANSFER_FEATURE_ACTIVATE_RELATIVE_START_TIMESTAMP, KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT,
            KEY_MK_TRANSFER_FEATURE_NOTIFICATION_DISPLAY_INTERVAL_H, logger, async, remoteConfig, notifier
        )
    }
    /**
     * One wrapper shared by the support and installation resolvers, so both see the same installed
     * package.
     */
    val packageManagerWrapper by lazy { DI.providePackageManagerWrapper(MY2N_APP_NAME, logger, context) }
    val supportResolver by lazy {
        DI.provideRemoteConfigAwareMkTransferServiceSupportResolver(MY2N_APP_NAME, MY2N_APP_PACKAGE_NAME, logger, packageManagerWrapper, async, rcListener)
    }
    val installationResolver by lazy { DI.provideMkTransferAppInstallationResolver(MY2N_APP_NAME, MY2N_APP_PACKAGE_NAME, logger, packageManagerWrapper, async) }
    /**
     * A single receiver instance, so the register and unregister handlers built elsewhere act on
     * the object that tests check by identity.
     */
    val receiver by lazy {
        DI.provideMkTransferAppInstallBroadcastReceiver(MY2N_APP_NAME, MY2N_APP_PACKAGE_NAME, logger,
            DI.provideMkTransferAppInstallStateChangedUseCase(context, supportResolver, installationResolver))
    }
    val scheduleInfo by lazy { DI.provideGetScheduleInfoUseCase(logger, async, rcListener) }
    val hideAllNotifications by lazy { HideAllMkTransferNotificationsHandler(context) }
    /**
     * Single.just reads prefs.completed when the use case is called, not when the result is
     * subscribed.
     */
    val hasCompleted = fake<cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase> { _, _ -> Single.just(prefs.completed) }
    /**
     * A null startedLocallyAt makes the Maybe complete empty, meaning no local start.
     */
    val startedLocally = fake<cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase> { _, _ ->
        Maybe.fromCallable<OffsetDateTime> { prefs.startedLocallyAt }
    }
    /**
     * Stores the class name of the first call argument; a null argument throws.
     */
    val setOverlayLastSeen = fake<cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateUseCase> { _, a ->
        Completable.fromAction { prefs.overlayLastSeen = a[0]!!.javaClass.name }
    }
    val areThereNoLocationsAndNoNfcData = fake<cz.ixnenia.android.mk.transfer.uc.service.AreThereNoLocationsAndNoNfcDataToTransferUseCase> { _, _ ->
        Single.fromCallable { noLocationsAndNoNfcData }
    }
    /**
     * The lambdas fill the handler's constructor slots by position: mark completed, record success
     * from the first argument, record SDK disabling in displayed, and record "use the other app".
     * The last one returns null because that call returns Unit.
     */
    val proactivelyDisableSelf by lazy {
        ProactivelyDisableSelfIfPossibleHandler(
            logger, notifier, areThereNoLocationsAndNoNfcData,
            fake { _, _ -> Completable.fromAction { prefs.completed = true } },
            setOverlayLastSeen,
            fake { _, a -> Completable.fromAction { prefs.successfulTransfer = a[0] as Boolean } },
            fake { _, _ -> Completable.fromAction { displayed += "sdk processing disabled" } },
            fake { _, _ -> displayed += "use the other app"; null },
            HideAllOldMkAppNotificationsHandler(context),
        )
    }
    val workerAction by lazy {
        GetNotificationWorkerActionHandler(logger, analytics, hasCompleted, proactivelyDisableSelf,
            DI.provideGetWorkerActionByTransferSupportUseCase(MY2N_APP_NAME, logger, supportResolver), hideAllNotifications)
    }
    /**
     * An overlay name that was never set gives an empty Maybe through Maybe.fromCallable.
     */
    val currentState by lazy {
        DI.provideGetCurrentMkTransferFeatureStateUseCase(logger, scheduleInfo, hasCompleted, workerAction,
            fake { _, _ -> Maybe.fromCallable<String> { prefs.overlayLastSeen } }, startedLocally, GetPermissionScreenItemsForMkTransferHandler())
    }
    /**
     * Given the scheduled flag and its setter, so the first getStartCompletable schedules and
     * later calls find scheduled already true.
     */
    val processManager by lazy {
        DI.provideMkTransferProcessManager(logger, notifier,
            fake { _, _ -> Single.fromCallable { prefs.scheduled } }, fake { _, _ -> Completable.fromAction { prefs.scheduled = true } },
            currentState, RegisterInstallBroadcastReceiverHandler(context, receiver), UnregisterInstallBroadcastReceiverHandler(context, receiver))
    }
    val areNotificationsEnabled by lazy { AreNotificationsEnabledHandler(context) }

    /** The app's WorkManager configuration gets its workers from Hilt; this factory builds them from this graph. */
    val workerFactory = object : WorkerFactory() {
        // Returning null for other class names lets WorkManager fall back to its default
        // reflective construction.
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
            when (workerClassName) {
                // Built from the graph's logger, async controller, notifier, analytics and
                // scheduleInfo, so its decisions follow the graph's clock and published config.
                MkTransferSchedulingWorker::class.java.name -> MkTransferSchedulingWorker(appContext, workerParameters, logger, async,
                    notifier, analytics, scheduleInfo, DI.provideScheduleTransferTimeUseCase(appContext), DI.provideCancelSchedulingWorkerUseCase(appContext))
                // The two lambdas record the install-or-update prompt and the start-transfer
                // prompt in displayed, in the order the worker shows them.
                MkTransferNotificationWorker::class.java.name -> MkTransferNotificationWorker(appContext, workerParameters, MY2N_APP_NAME,
                    logger, async, notifier, analytics, workerAction,
                    fake { _, _ -> displayed += "install or update the other app"; null },
                    fake { _, _ -> displayed += "start transfer"; null },
                    DI.provideGetNotificationDisplayIntervalUseCase(logger, rcListener), DI.provideScheduleTransferTimeUseCase(appContext),
                    hideAllNotifications, DI.provideCancelNotificationWorkerUseCase(appContext),
                    UnregisterInstallBroadcastReceiverHandler(appContext, receiver), setOverlayLastSeen, startedLocally)
                else -> null
            }
    }
}
