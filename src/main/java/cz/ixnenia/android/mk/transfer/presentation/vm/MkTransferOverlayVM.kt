/*
 * Backs the MK Transfer overlay. When created, it subscribes to the feature-state stream, logs
 * which initial-overlay reason is shown, closes itself once processing is scheduled or completed,
 * and republishes each state on the main thread. The close, back, learn-more and continue actions
 * log analytics, hide notifications and persist the state as last seen. Only then do they fire
 * one-shot LiveData events for the view. Every subscription goes into one CompositeDisposable,
 * which is disposed when the ViewModel is cleared.
 */
package cz.ixnenia.android.mk.transfer.presentation.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.service.core.analytics.InitialOverlayReason
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedLocallyUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase
import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase
import cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateUseCase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.OffsetDateTime
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import quanti.com.kotlinlog.Log

@HiltViewModel
class MkTransferOverlayVM @Inject constructor(
    internal val analyticsLogger: MkTransferAnalyticsLogger,
    private val hideAllMkTransferNotificationsUseCase: HideAllMkTransferNotificationsUseCase,
    private val observeMkTransferFeatureStateUseCase: ObserveMkTransferFeatureStateUseCase,
    internal val setOverlayLastSeenMkTransferFeatureStateUseCase: SetOverlayLastSeenMkTransferFeatureStateUseCase,
    private val setMkTransferProcedureStartedLocallyUseCase: SetMkTransferProcedureStartedLocallyUseCase,
    internal val remoteConfigListener: MkTransferServiceRemoteConfigListener,
) : ViewModel() {

    companion object {
        /**
         * Version codes above this value map to a My 2N update and codes at or below it map to a
         * Mobile Video update. For example, 763 gives UPDATE_MY2N and 762 gives
         * UPDATE_MOBILE_VIDEO.
         */
        const val MAX_MOBILE_VIDEO_VERSION_CODE = 762

        private const val TAG = "MkTransferOverlayVM"
    }

    /**
     * Shared by the init stream, every persistence chain, the continue chain and the nested remote
     * config subscription. Disposing it in onCleared cancels all of them, so no event fires into a
     * cleared ViewModel.
     */
    internal val disposables = CompositeDisposable()

    // Events:
    private val _closeClickedEvent = MutableLiveData<Unit>()
    private val _goToAboutDialogEvent = MutableLiveData<Unit>()
    internal val _goToPlayStoreEvent = MutableLiveData<Unit>()
    /**
     * A null value means the remote config stream failed. A non-null value carries the
     * configuration needed to open My 2N.
     */
    internal val _goToMy2nAppEvent = MutableLiveData<MkTransferServiceRemoteConfigState?>()
    /**
     * Written only from the main-thread subscriber in init and always holds the latest emitted
     * state.
     */
    private val mkTransferFeatureState = MutableLiveData<MkTransferFeatureState>()

    // LiveData:
    val closeClickedEvent: LiveData<Unit> = _closeClickedEvent
    val goToAboutDialogEvent: LiveData<Unit> = _goToAboutDialogEvent
    val goToPlayStoreEvent: LiveData<Unit> = _goToPlayStoreEvent
    val goToMy2nAppEvent: LiveData<MkTransferServiceRemoteConfigState?> = _goToMy2nAppEvent
    val mkTransferFeatureStateUpdates: LiveData<MkTransferFeatureState> = mkTransferFeatureState

    /**
     * The subscription lives as long as the ViewModel, so this side effect runs for every state
     * emission, not just the first. A state emitted again is logged again, and a repeated
     * scheduled or completed state triggers another close.
     */
    init {
        observeMkTransferFeatureStateUseCase()
            .doOnNext { featureState ->
                when (featureState) {
                    MkTransferFeatureState.MkTransferAppNeedsToBeInstalled -> {
                        // My 2N app needs to be installed.
                        analyticsLogger.logInitialOverlayShown(reason = InitialOverlayReason.INSTALL_MY2N)
                    }
                    is MkTransferFeatureState.MkTransferAppNeedsToBeUpdated -> {
                        // My 2N app or Mobile Video app needs to be updated.
                        if (featureState.mkTransferAppVersionCode > MAX_MOBILE_VIDEO_VERSION_CODE) {
                            analyticsLogger.logInitialOverlayShown(reason = InitialOverlayReason.UPDATE_MY2N)
                        } else {
                            analyticsLogger.logInitialOverlayShown(reason = InitialOverlayReason.UPDATE_MOBILE_VIDEO)
                        }
                    }
                    MkTransferFeatureState.DataTransferReadyToStart -> {
                        // Ready to start transfer in My 2N.
                        analyticsLogger.logInitialOverlayShown(reason = InitialOverlayReason.OPEN_MY2N)
                    }
                    // fromUserAction = false makes isBackButtonClicked false. No back or close
                    // analytics are logged, but the state is still persisted, and the close event
                    // still arrives on the main thread through the persistence chain.
                    MkTransferFeatureState.MkTransferProcessingScheduled,
                    MkTransferFeatureState.MkTransferProcessingCompleted,
                    -> {
                        // Process was scheduled or completed, thus close the overlay without user action.
                        onCloseClicked(fromUserAction = false)
                    }
                    else -> {
                        // Nothing to log for other states.
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { featureState ->
                    mkTransferFeatureState.value = featureState
                },
                onError = { throwable ->
                    Log.e(
                        TAG,
                        throwable,
                        message = "Could not observe MK Transfer feature's state updates.",
                    )
                },
            )
            .addTo(disposables)
    }

    /**
     * isCloseClicked is false, so only back-button analytics are logged. No callback is passed, so
     * closeClickedEvent is not emitted from here.
     */
    fun onBackPressed() {
        // Persist that user has seen the overlay.
        setOverlayLastSeenFeatureState(isBackButtonClicked = true, isCloseClicked = false)
    }

    /**
     * With the default true, both flags are true and close-button analytics are logged. The close
     * event is emitted only after persisting succeeds or fails, so the view closes after the state
     * is stored or the attempt has failed.
     */
    fun onCloseClicked(fromUserAction: Boolean = true) {
        hideAllMkTransferNotificationsUseCase()

        // Persist that user has seen the overlay and finish Dialog only as callback.
        setOverlayLastSeenFeatureState(
            isBackButtonClicked = fromUserAction,
            isCloseClicked = true,
        ) {
            _closeClickedEvent.value = Unit
        }
    }

    /**
     * The reason logged depends on the passed state. States with no overlay reason log nothing,
     * but the dialog event fires for every state.
     */
    fun onGoToAboutDialog(transferFeatureState: MkTransferFeatureState) {
        when (transferFeatureState) {
            MkTransferFeatureState.MkTransferAppNeedsToBeInstalled -> {
                analyticsLogger.logLearnMoreButtonTappedInInitialOverlay(
                    reason = InitialOverlayReason.INSTALL_MY2N,
                )
            }
            is MkTransferFeatureState.MkTransferAppNeedsToBeUpdated -> {
                // The threshold decides the reason. For example, version code 800 logs UPDATE_MY2N
                // and 500 logs UPDATE_MOBILE_VIDEO.
                val reason = getUpdateMy2nOrMobileVideoReason(transferFeatureState)
                analyticsLogger.logLearnMoreButtonTappedInInitialOverlay(
                    reason = reason,
                )
            }
            MkTransferFeatureState.DataTransferReadyToStart -> {
                analyticsLogger.logLearnMoreButtonTappedInInitialOverlay(
                    reason = InitialOverlayReason.OPEN_MY2N,
                )
            }
            else -> {
                // Nothing to log for other states.
            }
        }
        // Emitted after any logging. The caller must be on the main thread because setValue is
        // used.
        _goToAboutDialogEvent.value = Unit
    }

    /**
     * Reads the current state rather than taking one from the caller. The flags pick the
     * analytics: both true logs a close tap, back only logs a back tap, and close only (automatic
     * close) logs nothing. The callback runs on the main thread whether persisting completes or
     * errors.
     */
    private fun setOverlayLastSeenFeatureState(
        isBackButtonClicked: Boolean,
        isCloseClicked: Boolean,
        callback: () -> Unit = {},
    ) {
        // When called from onCloseClicked this runs a second time, because onCloseClicked already
        // called it.
        hideAllMkTransferNotificationsUseCase()

        // Save that user has seen the current state of MK Transfer.
        observeMkTransferFeatureStateUseCase()
            .firstOrError()
            .flatMapCompletable { featureState ->
                when (featureState) {
                    // Each overlay state returns the persistence Completable. flatMapCompletable
                    // waits for it before onComplete, so the callback follows the save.
                    MkTransferFeatureState.MkTransferAppNeedsToBeInstalled -> {
                        // My 2N app needs to be installed.
                        if (isBackButtonClicked && isCloseClicked) {
                            analyticsLogger.logCloseButtonTappedInInitialOverlay(
                                reason = InitialOverlayReason.INSTALL_MY2N,
                            )
                        } else if (isBackButtonClicked) {
                            analyticsLogger.logBackButtonTappedInInitialOverlay(
                                reason = InitialOverlayReason.INSTALL_MY2N,
                            )
                        }
                        setOverlayLastSeenMkTransferFeatureStateUseCase(
                            transferFeatureState = featureState,
                        )
                    }
                    is MkTransferFeatureState.MkTransferAppNeedsToBeUpdated -> {
                        // My 2N app or Mobile Video app needs to be updated.
                        val reason = getUpdateMy2nOrMobileVideoReason(featureState)
                        // Back-only is checked in the else branch because a user close sets both
                        // flags. Checking isBackButtonClicked alone first would log close taps as
                        // back taps.
                        if (isBackButtonClicked && isCloseClicked) {
                            analyticsLogger.logCloseButtonTappedInInitialOverlay(
                                reason = reason,
                            )
                        } else if (isBackButtonClicked) {
                            analyticsLogger.logBackButtonTappedInInitialOverlay(
                                reason = reason,
                            )
                        }
                        setOverlayLastSeenMkTransferFeatureStateUseCase(
                            transferFeatureState = featureState,
                        )
                    }
                    MkTransferFeatureState.DataTransferReadyToStart -> {
                        // Ready to start transfer in My 2N.
                        if (isBackButtonClicked && isCloseClicked) {
                            analyticsLogger.logCloseButtonTappedInInitialOverlay(
                                reason = InitialOverlayReason.OPEN_MY2N,
                            )
                        } else if (isBackButtonClicked) {
                            analyticsLogger.logBackButtonTappedInInitialOverlay(
                                reason = InitialOverlayReason.OPEN_MY2N,
                            )
                        }
                        setOverlayLastSeenMkTransferFeatureStateUseCase(
                            transferFeatureState = featureState,
                        )
                    }
                    else -> {
                        // Do not save any other state.
                        Completable.complete()
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { throwable ->
                    Log.e(
                        TAG,
                        throwable,
                        message = "Could not set MK Transfer overlay's last seen state.",
                    )

                    // Trigger callback in any case.
                    callback()
                },
                onComplete = {
                    // Trigger callback in any case.
                    callback()
                },
            )
            .addTo(disposables)
    }

    /**
     * Persists the passed state, not a fresh read from the stream. andThen starts the local-start
     * marker only after the save completes, stamped with the current time. If either step fails,
     * only the error is logged: no analytics and no navigation event.
     */
    fun onContinueButtonClicked(transferFeatureState: MkTransferFeatureState) {
        hideAllMkTransferNotificationsUseCase()

        // Save state when user agreed to take MK Transfer over.
        setOverlayLastSeenMkTransferFeatureStateUseCase(transferFeatureState = transferFeatureState)
            .andThen(
                setMkTransferProcedureStartedLocallyUseCase(
                    timestamp = OffsetDateTime.now(),
                ).doOnComplete {
                    // Logged when the marker completes, before the outer onComplete runs.
                    Log.d(TAG, message = "Marked that manual MK Transfer procedure started locally.")
                },
            )
            .subscribeBy(
                onError = { throwable ->
                    Log.e(
                        TAG,
                        throwable,
                        message = "Could not mark that MK Transfer procedure has been started locally.",
                    )
                },
                onComplete = {
                    when (transferFeatureState) {
                        // Navigation events are sent only after both writes succeed, so leaving
                        // the app to the store happens after the takeover is recorded.
                        MkTransferFeatureState.MkTransferAppNeedsToBeInstalled -> {
                            // My 2N app needs to be installed.
                            analyticsLogger.logMainButtonTappedInInitialOverlay(
                                reason = InitialOverlayReason.INSTALL_MY2N,
                            )
                            _goToPlayStoreEvent.value = Unit
                        }
                        is MkTransferFeatureState.MkTransferAppNeedsToBeUpdated -> {
                            // My 2N app or Mobile Video app needs to be updated.
                            val reason = getUpdateMy2nOrMobileVideoReason(transferFeatureState)
                            analyticsLogger.logMainButtonTappedInInitialOverlay(
                                reason = reason,
                            )
                            _goToPlayStoreEvent.value = Unit
                        }
                        // Opening My 2N needs remote configuration, so navigation waits for the
                        // config stream instead of firing directly.
                        MkTransferFeatureState.DataTransferReadyToStart -> {
                            // Ready to start transfer in My 2N.
                            analyticsLogger.logMainButtonTappedInInitialOverlay(
                                reason = InitialOverlayReason.OPEN_MY2N,
                            )

                            // Get configuration via Remote Config.
                            remoteConfigListener.observeDataTransferRemoteConfig()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(
                                    onNext = { remoteConfigState ->
                                        _goToMy2nAppEvent.value = remoteConfigState
                                    },
                                    onError = {
                                        // Trigger error callback if no configuration is available.
                                        _goToMy2nAppEvent.value = null
                                    },
                                ).addTo(disposables)
                        }
                        else -> {
                            // Nothing to do for other states.
                        }
                    }
                },
            )
            .addTo(disposables)
    }

    /**
     * The result depends only on the version code compared with MAX_MOBILE_VIDEO_VERSION_CODE. For
     * example, 763 gives UPDATE_MY2N, while 762 or lower gives UPDATE_MOBILE_VIDEO.
     */
    internal fun getUpdateMy2nOrMobileVideoReason(
        transferFeatureState: MkTransferFeatureState.MkTransferAppNeedsToBeUpdated,
    ): InitialOverlayReason {
        return if (transferFeatureState.mkTransferAppVersionCode > MAX_MOBILE_VIDEO_VERSION_CODE) {
            // My 2N app needs to be updated.
            InitialOverlayReason.UPDATE_MY2N
        } else {
            // Mobile Video app needs to be updated.
            InitialOverlayReason.UPDATE_MOBILE_VIDEO
        }
    }

    override fun onCleared() {
        // Disposing first stops pending chains before the base class finishes clearing, so
        // callbacks such as the close event cannot fire afterwards.
        disposables.dispose()

        super.onCleared()
    }
}
