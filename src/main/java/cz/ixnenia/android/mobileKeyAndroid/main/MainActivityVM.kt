/*
 * ViewModel that links the main Activity to the BLE mediator and the MK transfer feature. In init
 * it subscribes to mediator and use-case streams and republishes their results as LiveData. Its
 * public methods forward scanning, battery-saving, PIN-dialog and resume actions straight to the
 * mediator. All three subscriptions share one CompositeDisposable that onCleared disposes, and
 * each LiveData write happens after observeOn(mainThread).
 */
package cz.ixnenia.android.mobileKeyAndroid.main

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.uc.kickoff.WasThereASuccessfulDataTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase
import cz.ixnenia.android.mobileKeyAndroid.isBeforeDeadline
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

@HiltViewModel
class MainActivityVM @Inject constructor(
    private val bleMediator: IBleMediator,
    observeMkTransferFeatureStateUseCase: ObserveMkTransferFeatureStateUseCase,
    wasThereASuccessfulDataTransferUseCase: WasThereASuccessfulDataTransferUseCase,
): ViewModel() {

    /**
     * Holds the three subscriptions made in init; it is disposed only in onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Emits device addresses whose PIN prompt should be dismissed.
     */
    private val _pinDismissLiveData = MutableLiveData<String>()
    val pinDismissLiveData: LiveData<String> get() = _pinDismissLiveData

    private val _android13ErrorLiveData = MutableLiveData<Unit>()
    val android13ErrorLiveData: LiveData<Unit> get() = _android13ErrorLiveData

    private val _showMkAppDisabledEvent = MutableLiveData<Boolean>()
    val showMkAppDisabledEvent: LiveData<Boolean> get() = _showMkAppDisabledEvent

    init {
        // An address is emitted when a device disappears or when a nearby device reports any state
        // other than USE_PIN; merging the two streams routes both cases to one LiveData.
        val disposable = bleMediator.disappearedDevices.mergeWith(bleMediator.nearByDevices
            .filter { it.state != State.USE_PIN }
            .map { it.mac })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // setValue must run on the main thread, which the observeOn above guarantees.
                _pinDismissLiveData.value = it
            }, {
                // An error terminates the merged stream, so no further dismissals arrive after it
                // is logged.
                BleLogger.e(this::class.java.simpleName, it)
            })
        disposables.add(
            bleMediator.bleErrorManager
                .android13ErrorDetectedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unit carries no data, and each setValue notifies observers again even though
                    // the value never changes.
                    _android13ErrorLiveData.value = Unit
                }, {
                    BleLogger.e(TAG, it)
                })
        )
        disposables.add(disposable)

        // switchMap drops an unfinished success lookup when a newer state arrives.
        // MkTransferProcessingCompleted is paired with the answer of
        // wasThereASuccessfulDataTransferUseCase. Any other state is paired with false, which the
        // subscriber only logs.
        observeMkTransferFeatureStateUseCase()
            .switchMap { mkTransferFeatureState ->
                if (mkTransferFeatureState == MkTransferFeatureState.MkTransferProcessingCompleted) {
                    wasThereASuccessfulDataTransferUseCase()
                        .flatMapObservable { wasThereASuccessfulDataTransfer ->
                            Observable
                                .just(mkTransferFeatureState to wasThereASuccessfulDataTransfer)
                        }
                } else {
                    Observable.just(mkTransferFeatureState to false)
                }
            }
            .doOnSubscribe {
                BleLogger.v(TAG, "Started observing MK Transfer feature states...")
            }
            .doOnDispose {
                BleLogger.v(TAG, "Done observing MK Transfer feature states...")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { (mkTransferFeatureState, wasThereASuccessfulDataTransfer) ->
                    if (mkTransferFeatureState == MkTransferFeatureState.MkTransferProcessingCompleted) {
                        BleLogger.d(TAG, "MK Transfer already completed, show screen informing that the MK app is now disabled forever.")
                        // Observers receive true when the lookup reported a successful transfer
                        // and false otherwise.
                        _showMkAppDisabledEvent.value = wasThereASuccessfulDataTransfer
                    } else {
                        BleLogger.d(TAG, "The MK Transfer feature is currently in state: ${mkTransferFeatureState.javaClass}.")
                    }
                },
                onError = {
                    BleLogger.e(TAG, "Could not observe latest MK Transfer feature state.")
                    BleLogger.e(TAG, it)
                },
            )
            .addTo(disposables)
    }

    fun resetSensitivitySettings() {
        // Overwrites the current sensitivity choice with AlgorithmSettings.ORIGINAL through the
        // mediator's preferences.
        bleMediator.smartAlgorithmPreferences.algorithmSettings = AlgorithmSettings.ORIGINAL
    }

    fun startScanning() {
        // Scanning starts only while isBeforeDeadline() is true; otherwise the call does nothing.
        // stopScanning stays unconditional, so a scan that is already running can still be
        // stopped.
        if (isBeforeDeadline()) {
            bleMediator.bleScanningManager.startScanning()
        }
    }

    fun stopScanning() {
        bleMediator.bleScanningManager.stopScanning()
    }

    fun startBatterySaving() {
        // Battery saving is controlled by the scanning manager's scheduler, not by the scanning
        // manager itself.
        bleMediator.bleScanningManager.scanningScheduler.startBatterySaving()
    }

    fun stopBatterySaving() {
        bleMediator.bleScanningManager.scanningScheduler.stopBatterySaving()
    }

    fun onConfirmPin(address: String, pin: String) {
        bleMediator.enterPin(address, pin)
    }

    fun onCancelPin(address: String) {
        bleMediator.cancelPinEntering(address)
    }

    override fun onCleared() {
        // Disposing ends all three streams, and the MK transfer stream runs its doOnDispose log.
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        private const val TAG = "MainActivityVM"
    }

    fun activityResumed() {
        // Forwards the Activity resume event so the mediator can react to it.
        bleMediator.activityResumed()
    }

}
