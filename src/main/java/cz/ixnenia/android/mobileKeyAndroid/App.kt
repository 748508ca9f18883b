/*
 * Application entry point that sets up logging, crash reporting, WorkManager and the BLE and NFC
 * event handling for the mobile key app. In onCreate, the Hilt-generated superclass injects the
 * fields before anything reads them. onCreate then runs a one-off transfer-feature check and, once
 * the tutorial is passed, calls initApp. initApp subscribes to the injected BLE mediator and NFC
 * manager streams and keeps every subscription in one CompositeDisposable, so a later initApp call
 * replaces them. The companion object holds process-wide state: whether MainActivity is visible,
 * and the App instance returned by getInstance.
 */
package cz.ixnenia.android.mobileKeyAndroid

import com.bridabex.android.appskeleton.BaseApp
import android.content.Intent

import androidx.work.Configuration

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.facade.dto.State.*
import cz.ixnenia.android.mk.transfer.MkTransferProcessManager
import cz.ixnenia.android.mk.transfer.uc.kickoff.WasThereASuccessfulDataTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleUseCase
import cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.nfc.NfcManager
import cz.ixnenia.android.mobileKeyAndroid.nfc.component.NfcOpenDialog
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import cz.ixnenia.android.mobileKeyAndroid.shared.IOpeningDataStorage
import cz.ixnenia.android.mobileKeyAndroid.shared.dto.AppMediator
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IDeviceStatisticsLogger
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IDevicesAroundAnalyticsManager
import cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.IDebugDataSender
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NotificationUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.PackageManagerUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.PinUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.VibrationUtil

import dagger.hilt.EntryPoints
import dagger.hilt.android.HiltAndroidApp

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

import quanti.com.kotlinlog.Log
import quanti.com.kotlinlog.android.AndroidLogger
import quanti.com.kotlinlog.base.LoggerBundle
import quanti.com.kotlinlog.file.FileLogger
import quanti.com.kotlinlog.file.bundle.CircleLogBundle

@HiltAndroidApp(BaseApp::class)
class App : Hilt_App(), Preferences.PreferencesProvider, Configuration.Provider {

    /**
     * Taken from the runtime class, so it names the concrete subclass, not the Hilt-generated
     * base.
     */
    private val TAG = this.javaClass.simpleName
    /**
     * Holds every subscription made in initApp and its helpers; initApp clears it first, so
     * repeated calls do not stack duplicate handlers.
     */
    private val initAppDisposeBag = CompositeDisposable()

    // The scheduling worker is restarted only once, after the first successful opening
    private var restartMkTransferSchedulingWorker = true

    @Inject
    override lateinit var preferences: Preferences

    @Inject
    lateinit var analytics: IAnalytics

    @Inject
    lateinit var proactivelyDisableSelfIfPossibleUseCase: ProactivelyDisableSelfIfPossibleUseCase

    @Inject
    lateinit var mkTransferProcessManager: MkTransferProcessManager

    @Inject
    lateinit var wasThereASuccessfulDataTransferUseCase: WasThereASuccessfulDataTransferUseCase

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var nfcManager: NfcManager

    @Inject
    lateinit var debugDataSender: IDebugDataSender

    @Inject
    lateinit var deviceStatisticsLogger: IDeviceStatisticsLogger

    @Inject
    lateinit var openingDataStorage: IOpeningDataStorage

    @Inject
    lateinit var appMediator: AppMediator

    @Inject
    lateinit var devicesAroundAnalyticsManager: IDevicesAroundAnalyticsManager

    /**
     * Not injected; reading it before some caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionManager: PermissionManager

    /**
     * The NFC result dialog is shown on this activity, so it must be set whenever activityVisible
     * is true.
     */
    var activity: MainActivity? = null

    companion object {
        private const val SCHEDULER_LIMIT = 50
        /**
         * Static flag flipped by activityResumed and activityPaused; it decides whether
         * authentication prompts become notifications or whether the NFC dialog is shown.
         */
        private var activityVisible = false
        fun isActivityVisible() = activityVisible
        fun activityResumed() {
            activityVisible = true
        }

        fun activityPaused() {
            activityVisible = false
        }

        private var _instance: App? = null

        /**
         * _instance is set only in onCreate, so calling this before then throws.
         */
        fun getInstance() =
            _instance ?: throw RuntimeException("App instance terminated or not yet created")
    }

    /**
     * Backs Configuration.Provider; each read builds a new Configuration through
     * createWorkManagerConfiguration.
     */
    override val workManagerConfiguration: Configuration
        get() = createWorkManagerConfiguration()

    /**
     * BleLogger gets its listener before super.onCreate so BLE logging is in place first, but
     * injected fields such as preferences may only be read after super.onCreate.
     */
    override fun onCreate() {
        BleLogger.registerListener(Logger())
        super.onCreate()
        _instance = this
        FirebaseCrashlytics.getInstance()
            .setCrashlyticsCollectionEnabled(preferences.firebaseAllowed)
        // The listeners run asynchronously, after the logger setup below has normally finished.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            Log.d(TAG, "Firebase token acquired: $token")
        }.addOnFailureListener { ex ->
            Log.e(TAG, ex, "Firebase token reload error")
        }
        Log.initialise(applicationContext)
        Log.addLogger(AndroidLogger(LoggerBundle(2)))
        Log.addLogger(FileLogger(applicationContext, CircleLogBundle()))
        Log.useUncheckedErrorHandler()
        checkMobileVideo()
        deviceStatisticsLogger.logDeviceStatistics()

        // Without a passed tutorial, no BLE or NFC subscriptions are made during launch.
        if (preferences.tutorialPassed) {
            initApp()
        }
        // Runs on every launch, so a device without NFC is forced back to Bluetooth mode even if
        // the stored mode was changed.
        if (!NfcUtil.nfcSupported(applicationContext)) {
            preferences.operationMode = OperationMode.BLUETOOTH
        }

        // The second flag is the inverse of the first. For example, a past successful transfer
        // gives thereWasSuccessfulDataTransfer=true and canPostDownloadMy2nAppNotification=false.
        // If the use case reports that it deactivated the feature, the chain completes. Otherwise
        // it continues with the transfer process manager's start Completable. The work runs on the
        // io scheduler and reports on the main thread. The disposable is not stored.
        wasThereASuccessfulDataTransferUseCase()
            .flatMap { wasThereSucessfulDataTransfer ->
                proactivelyDisableSelfIfPossibleUseCase(
                    thereWasSuccessfulDataTransfer = wasThereSucessfulDataTransfer,
                    canPostDownloadMy2nAppNotification = !wasThereSucessfulDataTransfer
                )
            }
            .flatMapCompletable { deactivated ->
                if (deactivated) {
                    Completable.complete()
                } else {
                    mkTransferProcessManager.getStartCompletable(this)
                }
            }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { error ->
                Log.e(TAG, error, "Failed MK Transfer feature processing check!")
            }, onComplete = {
                Log.v(TAG, "MK Transfer feature processing check done.")
            })

        Log.i(TAG, "App onCreate")
    }

    /**
     * Both the executor and the task executor use the coroutine Default dispatcher. The worker
     * factory comes from the Hilt entry point so that workers can be injected. SCHEDULER_LIMIT
     * caps how many WorkManager jobs are handed to the system scheduler at once.
     */
    private fun createWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setExecutor(Dispatchers.Default.asExecutor())
            .setWorkerFactory(
                EntryPoints.get(this, HiltWorkerFactoryEntryPoint::class.java).workerFactory()
            )
            .setTaskExecutor(Dispatchers.Default.asExecutor())
            .setMaxSchedulerLimit(SCHEDULER_LIMIT)
            .build()
    }

    /**
     * The persisted flag makes this log exactly one of the two install-check events, and only on
     * the first launch where the flag is still false.
     */
    private fun checkMobileVideo() {
        if (!preferences.mobileVideoSearched) {
            val isInstalled = PackageManagerUtil.isAppAvailable(applicationContext, "com.nn.my2ncommunicator")
            analytics.logAction(if (isInstalled) "mobile_video_installed" else "mobile_video_not_installed")
            preferences.mobileVideoSearched = true
        }
    }

    override fun onLowMemory() {
        Log.i(TAG, "App onLowMemory")
        super.onLowMemory()
    }

    override fun onTerminate() {
        Log.i(TAG, "App onTerminate")
        super.onTerminate()
    }

    fun initApp() {
        initAppDisposeBag.clear()
        // Called on every initApp run; nothing here stops an earlier check.
        devicesAroundAnalyticsManager.startCheckingDevicesAround()

        val disposableDisappearedDevices =
            bleMediator.disappearedDevices.subscribe({
                appMediator.waitingConnections.remove(it)
                NotificationUtil.dismissMultipleAuthenticationNotification(
                    context = applicationContext, mac = it
                )
            }) {
                Log.e(TAG, it)
            }
        initAppDisposeBag.add(disposableDisappearedDevices)

        subscribeToNearbyDeviceState(arrayOf(DOOR_OPENED)) {
            // The preference is read per event, so toggling it takes effect without resubscribing.
            if (preferences.vibratingOnOpened) {
                VibrationUtil.vibrateOnOpened(context = applicationContext)
            }
        }

        //region Keypad support
        subscribeToNearbyDeviceState(arrayOf(USE_PIN)) { device ->
            PinUtil.sendPinRequest(
                name = device.deviceName,
                address = device.mac,
                context = applicationContext,
                appMediator = appMediator
            )
        }
        //endregion

        //region Notification about multiple authentication devices via NotificationUtil
        // Notification about finger or card
        subscribeToNearbyDeviceState(arrayOf(USE_FINGER, USE_CARD)) { device ->
            if (!isActivityVisible()) {
                // SINGLE_TOP makes a tap reuse the MainActivity already on top instead of stacking
                // a new one.
                val intent = Intent(applicationContext, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                // USE_CARD maps to CARD; the only other state that reaches here, USE_FINGER, maps
                // to FINGER_PRINT.
                NotificationUtil.createMultipleAuthenticationNotification(
                    intent = intent,
                    context = applicationContext,
                    mac = device.mac,
                    name = device.deviceName,
                    multipleAuthenticationType = if (device.state == USE_CARD) NotificationUtil.MultipleAuthenticationType.CARD else NotificationUtil.MultipleAuthenticationType.FINGER_PRINT
                )
            }
        }
        // Fires for every event whose state is not USE_PIN. For example, a device going from
        // USE_PIN to DOOR_OPENED drops its waiting PIN connection.
        subscribeToNearbyDeviceWithoutState(arrayOf(USE_PIN)) { device ->
            appMediator.waitingConnections.remove(device.mac)
        }
        // Any state outside the three prompt states dismisses that device's authentication
        // notification.
        subscribeToNearbyDeviceWithoutState(arrayOf(USE_PIN, USE_CARD, USE_FINGER)) { device ->
            NotificationUtil.dismissMultipleAuthenticationNotification(
                context = applicationContext, mac = device.mac
            )
        }
        //endregion

        subscribeToNearbyDeviceState(arrayOf(ALGORITHM_PREVENTED_NOT_APPROACHING)) {
            // Vibrates only when the preference allows it.
            if (preferences.algorithmFeedback) {
                VibrationUtil.vibrateOnTouched(context = applicationContext)
            }
        }

        //region NFC Support
        nfcManager.nfcOpenPublishSubject.observeOn(AndroidSchedulers.mainThread()).subscribe({ openSucc ->
            if (openSucc) {
                analytics.logAction("open_by_nfc_card_success")
            } else {
                analytics.logAction("open_by_nfc_card_fail")
            }
            if (isActivityVisible()) {
                NfcOpenDialog(activity!!, openSucc).apply {
                    setCancelable(false)
                }.also { it.show() }
            }
        }, {
            Log.e(TAG, it)
        }).also {
            initAppDisposeBag.add(it)
        }
        //endregion

        val disposableAccessLog =
            bleMediator.bleDebugMediator.accessLogOpeningData.doOnNext {
                debugDataSender.sendData(it)
                openingDataStorage.storeOpeningData(it)
            }
                .switchMap { accessLogOpeningData ->
                if (accessLogOpeningData.accessLog.success && restartMkTransferSchedulingWorker) {
                        Observable.just(accessLogOpeningData)
                            .delaySubscription(10, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                // Runs on the main thread after the 10-second delay; clearing the
                                // flag stops later successes from scheduling another restart.
                                MkTransferSchedulingWorker.restartWork(this)
                                restartMkTransferSchedulingWorker = false
                            }
                    } else {
                        Observable.just(accessLogOpeningData)
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { Log.e(TAG, it) })
        initAppDisposeBag.add(disposableAccessLog)

        val disposableBleErrorManagerAndroid13Error =
            bleMediator.bleErrorManager.android13ErrorDetectedObservable
                .subscribeOn(Schedulers.io()).subscribe({
                analytics.logAction("android_13_error_detected")
                Log.e(TAG, "Detected android 13 ERROR!")
                // Receives the flag's earlier value, so the first detection passes false and every
                // later one passes true.
                NotificationUtil.createAndroid13ErrorNotification(
                    applicationContext,
                    preferences.android13ErrorAlreadyReported
                )
                preferences.android13ErrorAlreadyReported = true
            }) {
                Log.e(TAG, it)
            }
        initAppDisposeBag.add(disposableBleErrorManagerAndroid13Error)

        val disposableNearbyDevices = bleMediator.nearByDevices.subscribe({ device ->
            when (device.state) {
                // Only pairing states are mapped; the five failure states share one event, and all
                // other states are ignored.
                PAIRING -> analytics.logAction("user_started_pairing")

                PAIRING_SUCCESSFUL -> analytics.logAction("user_finished_pairing_successfully")

                PAIRING_INVALID_PIN,
                PAIRING_INVALID_KEYID,
                PAIRING_MAC_BLOCKED,
                PAIRING_EXPIRED_PIN,
                PAIRING_ERROR -> analytics.logAction("user_finished_pairing_unsuccessfully")

                else -> {}
            }
        }) { Log.e(TAG, it) }
        initAppDisposeBag.add(disposableNearbyDevices)
    }

    /**
     * An event passes only if its state is in states, so an empty array lets nothing through.
     */
    private fun subscribeToNearbyDeviceState(
        states: Array<State>, observer: (device: DeviceWithState) -> Unit
    ) {
        // Each call adds a separate subscription to the nearby-devices stream. Observers run on
        // the single shared scheduler thread, not on the main thread.
        val nearbyDevicesSubscription =
            bleMediator.nearByDevices.filter { deviceWithState ->
                states.any { state ->
                    state == deviceWithState.state
                }
            }.observeOn(Schedulers.single()).subscribe({ deviceWithState ->
                observer(deviceWithState)
            }) {
                Log.e(TAG, it)
            }
        // Storing the subscription in the shared bag lets the next initApp call dispose it.
        initAppDisposeBag.add(nearbyDevicesSubscription)
    }

    /**
     * The inverse of subscribeToNearbyDeviceState: an event passes when its state is in none of
     * states, so an empty array lets every event through. The same single scheduler and shared bag
     * apply.
     */
    private fun subscribeToNearbyDeviceWithoutState(
        states: Array<State>, observer: (device: DeviceWithState) -> Unit
    ) {
        val nearbyDevicesSubscription =
            bleMediator.nearByDevices.filter { deviceWithState: DeviceWithState ->
                states.any { state ->
                    state == deviceWithState.state
                }.not()
            }.observeOn(Schedulers.single()).subscribe({ deviceWithState ->
                observer(deviceWithState)
            }) {
                Log.e(TAG, it)
            }
        initAppDisposeBag.add(nearbyDevicesSubscription)
    }
}
