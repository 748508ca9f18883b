/*
 * Holds state for the main activity. On construction it injects the BLE mediator from the app's
 * Dagger component, then subscribes to two mediator streams and republishes them as LiveData on
 * the main thread. MAC addresses of devices that disappeared, or of nearby devices in any state
 * but USE_PIN, go to pinDismissLiveData. android13ErrorLiveData emits Unit each time the
 * mediator's error manager reports its Android 13 error. The other methods pass scanning,
 * battery-saving, sensitivity-reset and PIN actions straight to the mediator, and onCleared
 * disposes both subscriptions.
 */
package cz.ixnenia.android.mobile_key_android.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridabex.android.appskeleton.DaggerBaseApp

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject

class MainActivityVM : ViewModel() {


    companion object {
        private const val TAG = "MainActivityVM"
    }

    /**
     * Holds both subscriptions made in init, so onCleared can end them together and the mediator
     * streams stop writing into this ViewModel.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val _pinDismissLiveData = MutableLiveData<String>()
    private val _android13ErrorLiveData = MutableLiveData<Unit>()

    @Inject
    lateinit var bleMediator: IBleMediator

    val pinDismissLiveData: LiveData<String> get() = _pinDismissLiveData

    val android13ErrorLiveData: LiveData<Unit> get() = _android13ErrorLiveData

    init {
        // Injection has to run before bleMediator is read below, or the lateinit field throws. The
        // cast fails with ClassCastException if the app's component is not an AppComponent.
        val component = DaggerBaseApp.getInstance().getComponent() as AppComponent
        component.inject(this)

        bleMediator.apply {
            val disappearedDevicesFlowable = disappearedDevices
            // A device reported with State.USE_PIN is dropped here. The same MAC reported later in
            // another state passes through and triggers a dismiss.
            val onDiscoveredDevicesFlowable = nearByDevices.filter { nearByDevice -> nearByDevice.state != State.USE_PIN }

            // Dismiss the PIN dialog for devices that disappeared or no longer wait for a PIN
            val disposable = disappearedDevicesFlowable.mergeWith(onDiscoveredDevicesFlowable.map { it.mac })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { mac ->
                        _pinDismissLiveData.value = mac
                    }, {
                        // An error ends this subscription, so no more dismiss addresses are
                        // delivered after it.
                        BleLogger.e(TAG, it)
                    })

            disposables.add(disposable)

            val android13ErrorDisposable = bleErrorManager.android13ErrorDetectedObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Unit carries no data. Setting it again on each emission still notifies
                    // observers once per detected error.
                    _android13ErrorLiveData.value = Unit
                }, {
                    BleLogger.e(TAG, it)
                })

            disposables.add(android13ErrorDisposable)

        }
    }

    fun resetSensitivitySettings() {
        // Replaces whatever sensitivity the user chose with AlgorithmSettings.ORIGINAL.
        bleMediator.smartAlgorithmPreferences.algorithmSettings = AlgorithmSettings.ORIGINAL
    }

    fun startScanning() {
        bleMediator.bleScanningManager.startScanning()
    }

    fun stopScanning() {
        bleMediator.bleScanningManager.stopScanning()
    }

    fun startBatterySaving() {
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
        super.onCleared()
        // After dispose, the composite cannot hold new subscriptions, which is fine once the
        // ViewModel is finished.
        disposables.dispose()
    }

}
