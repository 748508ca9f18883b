/*
 * Backs the home screen by turning MK Transfer signals and BLE device streams into data the UI can
 * observe. At construction, four Rx subscriptions start: start-date reached, which overlay or
 * popup to show, banner visibility, and throttled banner taps. Their results are posted to
 * LiveData on the main thread, and all of them share one CompositeDisposable that is released in
 * onCleared. The remaining members read or write Preferences, or pass the BLE mediator's streams
 * and pairing call through to the screen. Only the banner tap path is throttled; notification
 * clicks post the overlay event at once.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.home

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.service.core.analytics.TransferNotificationType
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedRemotelyUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.IsUserConsentGrantedAtTimestampStillValidUseCase
import cz.ixnenia.android.mk.transfer.uc.view.GetNextMkTransferOverlayStateToBeShownUseCase
import cz.ixnenia.android.mk.transfer.uc.view.ObserveTransferFeatureStartDateReachedUseCase
import cz.ixnenia.android.mk.transfer.uc.view.ShouldShowMkTransferBannerUseCase
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import quanti.com.kotlinlog.Log

/**
 * The use cases are plain constructor parameters rather than properties, because they are used
 * only while init wires up the subscriptions.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    val bleMediator: IBleMediator,
    private val preferences: Preferences,
    private val featuresChecker: IFeaturesChecker,
    private val mkTransferAnalyticsLogger: MkTransferAnalyticsLogger,
    observeTransferFeatureStartDateReachedUseCase: ObserveTransferFeatureStartDateReachedUseCase,
    getNextMkTransferOverlayToBeShownUseCase: GetNextMkTransferOverlayStateToBeShownUseCase,
    hasMkTransferProcedureStartedRemotelyUseCase: HasMkTransferProcedureStartedRemotelyUseCase,
    isUserConsentGrantedAtTimestampStillValidUseCase: IsUserConsentGrantedAtTimestampStillValidUseCase,
    shouldShowMkTransferBannerUseCase: ShouldShowMkTransferBannerUseCase
) : ViewModel() {
    /**
     * Holds every subscription made in init, so that all of them can be cut together when the
     * ViewModel is cleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Taken from the App singleton instead of being injected, so the application instance must be
     * available before this ViewModel is built.
     */
    private val permissionManager: PermissionManager = App.getInstance().permissionManager

    /**
     * LiveData keeps the last posted value, so a screen that observes again after a configuration
     * change gets the current start-date state again.
     */
    private val _mkTransferStartDateReachedEvent: MutableLiveData<Boolean> = MutableLiveData()
    val mkTransferStartDateReachedEvent: LiveData<Boolean>
        get() = _mkTransferStartDateReachedEvent

    /**
     * Fed from three places: the overlay state check in init, the throttled banner tap and the
     * notification click.
     */
    private val _displayMkTransferOverlayEvent: MutableLiveData<Unit> = MutableLiveData()
    val displayMkTransferOverlayEvent: LiveData<Unit>
        get() = _displayMkTransferOverlayEvent

    private val _displayMkTransferPopupEvent: MutableLiveData<Unit> = MutableLiveData()
    val displayMkTransferPopupEvent: LiveData<Unit>
        get() = _displayMkTransferPopupEvent

    /**
     * Carries both true and false, so the UI can hide the banner as well as show it.
     */
    private val _showMkTransferBannerEvent: MutableLiveData<Boolean> = MutableLiveData()
    val showMkTransferBannerEvent: LiveData<Boolean>
        get() = _showMkTransferBannerEvent

    /**
     * Banner taps go through this subject rather than straight to the LiveData, so that the
     * throttle set up in init can drop rapid repeat taps.
     */
    private val displayMkTransferOverlayEventInputThrottler: BehaviorSubject<Unit> = BehaviorSubject.create()

    init {
        // Every emission overwrites the LiveData value, and the setter runs after
        // observeOn(mainThread) because LiveData.setValue must be called on the main thread.
        observeTransferFeatureStartDateReachedUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Log.e(TAG, it, "Could not resolve whether MK Transfer's start date has been reached.")
                },
                onNext = {
                    _mkTransferStartDateReachedEvent.value = it
                }
            ).addTo(disposables)

        // This is a Maybe chain. If no overlay state is produced, onComplete only logs. Otherwise
        // the state is paired with the remote consent timestamp, and an empty remote result is
        // turned into a null timestamp by switchIfEmpty, so onSuccess always receives a pair.
        getNextMkTransferOverlayToBeShownUseCase.invoke()
            .flatMap { transferFeatureState ->
                hasMkTransferProcedureStartedRemotelyUseCase()
                    .map { userConsentGrantedThroughMy2nAppAtTimestamp ->
                        TransferFeatureStateWithRemoteUserConsent(
                            transferFeatureState,
                            userConsentGrantedThroughMy2nAppAtTimestamp
                        )
                    }.switchIfEmpty(
                        Maybe.just(
                            TransferFeatureStateWithRemoteUserConsent(transferFeatureState, null)
                        )
                    )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Log.e(TAG, it, "Could not resolve whether MK Transfer overlay should be shown.")
                },
                onSuccess = { (state, time) ->
                    when {
                        // When the companion app is missing or outdated, the overlay is shown
                        // whatever the remote consent is.
                        state == MkTransferFeatureState.MkTransferAppNeedsToBeInstalled
                            || state is MkTransferFeatureState.MkTransferAppNeedsToBeUpdated -> {
                            Log.d(TAG, "App will show MK Transfer overlay.")
                            _displayMkTransferOverlayEvent.value = Unit
                        }
                        // Ready to start: the popup is used only when consent was granted remotely
                        // and is still valid; in every other case the overlay is shown.
                        state == MkTransferFeatureState.DataTransferReadyToStart -> {
                            // A null timestamp short-circuits to false; for example, when the
                            // remote check was empty, showPopup is false and the overlay is
                            // posted.
                            val showPopup = time?.let { isUserConsentGrantedAtTimestampStillValidUseCase(it) } ?: false
                            if (showPopup) {
                                Log.d(TAG, "App will show MK Transfer popup.")
                                _displayMkTransferPopupEvent.value = Unit
                            } else {
                                Log.d(TAG, "App will show MK Transfer overlay.")
                                _displayMkTransferOverlayEvent.value = Unit
                            }
                        }
                        // States of a transfer already in progress post no event and are only
                        // logged, since these states are not expected at this point.
                        state is MkTransferFeatureState.DataTransferFlowInProgressStartTransferAnimation
                            || state is MkTransferFeatureState.DataTransferFlowInProgressAnimatingTransfer
                            || state is MkTransferFeatureState.DataTransferFlowInProgressAnimatedTransfer
                            || state is MkTransferFeatureState.DataTransferFlowInProgressRequestingPermissions
                            || state == MkTransferFeatureState.DataTransferFlowInProgressDisplayingSuccess -> {
                            Log.v(TAG, "App will not show MK Transfer overlay and it should NOT have observed " +
                                "the current state: '$state'.")
                        }
                    }
                },
                onComplete = {
                    Log.d(TAG, "App will not show MK Transfer overlay.")
                }
            ).addTo(disposables)

        // A fresh decision arrives on each emission, and the banner-shown analytics event is
        // logged on every true value, not just the first.
        shouldShowMkTransferBannerUseCase()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Log.e(TAG, it, "Could not check if MK Transfer banner should be shown.")
                },
                onNext = { shouldShowBanner ->
                    if (shouldShowBanner) {
                        Log.d(TAG, "App will show MK Transfer banner.")

                        // Logged before the LiveData is updated, and only on the branch where the
                        // banner is shown.
                        mkTransferAnalyticsLogger.logBannerShown()
                    } else {
                        Log.d(TAG, "App will not show MK Transfer banner.")
                    }

                    _showMkTransferBannerEvent.value = shouldShowBanner
                }
            ).addTo(disposables)

        // throttleFirst lets the first tap through and drops the taps that follow it for two
        // seconds; with taps at 0 s, 1 s and 2.5 s, the ones at 0 s and 2.5 s open the overlay.
        displayMkTransferOverlayEventInputThrottler
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .throttleFirst(2, java.util.concurrent.TimeUnit.SECONDS)
            .subscribeBy(
                onError = {
                    Log.e(TAG, it, "Could not show MK Transfer overlay, accessed from banner.")
                },
                onNext = {
                    Log.d(TAG, "App will show MK Transfer overlay, accessed from banner.")

                    mkTransferAnalyticsLogger.logBannerTapped()
                    _displayMkTransferOverlayEvent.value = Unit
                }
            ).addTo(disposables)
    }

    /**
     * Disposing here stops the use case streams from posting to LiveData after the ViewModel is
     * gone.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Logs the tap and posts the overlay event at once, with no throttling.
     */
    fun onTransferAdNotificationClicked() {
        mkTransferAnalyticsLogger.logNotificationTapped(TransferNotificationType.TRANSFER_AD)

        Log.d(TAG, "App will show MK Transfer overlay, accessed from notification.")
        _displayMkTransferOverlayEvent.value = Unit
    }

    /**
     * Only records analytics; no UI event is posted for this notification type.
     */
    fun onTransferNoLocationsNotificationClicked() {
        mkTransferAnalyticsLogger.logNotificationTapped(TransferNotificationType.NO_LOCATIONS)
    }

    /**
     * Called by the UI on each banner tap; the subscription in init decides whether the tap
     * actually opens the overlay.
     */
    fun navigateToMkTransferOverlayFromBanner() {
        displayMkTransferOverlayEventInputThrottler.onNext(Unit)
    }

    /**
     * Destructured in the overlay onSuccess as (state, time); a null timestamp means no remote
     * consent was found.
     */
    data class TransferFeatureStateWithRemoteUserConsent(
        val transferFeatureState: MkTransferFeatureState,
        val userConsentGrantedRemotely: OffsetDateTime?,
    )

    companion object {
        private const val TAG = "HomeViewModel"
    }

    /**
     * Worked out again on each read from the current operation mode, so a change of mode shows up
     * the next time it is read.
     */
    val featureProblem
        get() = !featuresChecker.featuresReady(preferences.operationMode)

    val featureMessage
        get() = featuresChecker.getErrorMessage(preferences.operationMode)

    /**
     * Stored in Preferences, so the value survives this ViewModel, and the device filter below
     * reads it again for each emitted device.
     */
    var pairingActive: Boolean
        get() = preferences.pairingActive
        set(value) {
            preferences.pairingActive = value
        }

    val nearbyDevicesObservable: Observable<DeviceWithState>
        get() = bleMediator.nearByDevices
            .filter {
                // NOT_IN_PAIRING devices are always dropped, and READY_FOR_PAIRING devices only
                // pass while pairing is active; for example, with pairingActive false, a
                // READY_FOR_PAIRING device is filtered out.
                it.state != State.NOT_IN_PAIRING && (pairingActive || it.state != State.READY_FOR_PAIRING)
            }

    fun getAlgorithmState(): Observable<IBleAlgorithmManager.DeviceAlgorithmState>? {
        return bleMediator.bleDebugMediator.getAlgorithmStateObservable(1000)
    }

    /**
     * At most one RSSI reading passes per 250 ms window, and each one is then looked up by MAC
     * address on the io scheduler. Because flatMap runs the lookups at the same time, results can
     * arrive in a different order from the readings.
     */
    val rssiObservable: Observable<Pair<Int, Device>> get() = bleMediator.rssiObservable
        .throttleFirst(250, TimeUnit.MILLISECONDS)
        .flatMap { rssiPair ->
            bleMediator.deviceFacade.getDevice(rssiPair.macAddress)
                .subscribeOn(Schedulers.io())
                .toObservable()
                .map { Pair(rssiPair.rssi, it) }
        }

    val disappearedDevicesObservable: Observable<String>
        get() = bleMediator.disappearedDevices

    fun hasPairedDevices(): Observable<Boolean> {
        // Emits true when at least one device with a location exists, and emits again whenever the
        // source list emits.
        return bleMediator.deviceFacade.getAllDevicesWithLocation().map { !it.isEmpty() }
    }

    val operationMode: OperationMode
        get() = preferences.operationMode

    /**
     * Passes a timeout of Constants.PAIRING_TIMEOUT seconds and the fixed string "Location" to the
     * mediator, which does the pairing itself.
     */
    fun pairDevice(pin: String, deviceWithState: DeviceWithState) {
        bleMediator.pairDevice(
            pin,
            deviceWithState,
            Completable.timer(Constants.PAIRING_TIMEOUT, TimeUnit.SECONDS),
            Single.just("Location")
        )
    }

    /**
     * Delegates to the permission manager to open this app's system settings page.
     */
    fun goToSettings() {
        permissionManager.goToAppSettings()
    }
}
