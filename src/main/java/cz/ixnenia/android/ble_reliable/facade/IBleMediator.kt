package cz.ixnenia.android.ble_reliable.facade

import android.content.Context

import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.MacRssiPair
import cz.ixnenia.android.ble_reliable.facade.dto.StartOpeningResult
import cz.ixnenia.android.ble_reliable.facade.impl.BleMediator
import cz.ixnenia.android.ble_reliable.facade.preferences.IProximityPreferences
import cz.ixnenia.android.ble_reliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.facade.smartpairing.ISmartPairingManager
import cz.ixnenia.android.ble_reliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.shared.repository.IAccessLogFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Single entry point: it exposes scanning, pairing, preferences, debug data and repositories, plus
 * door, pin and pairing actions.
 */
interface IBleMediator {
    val smartAlgorithmPreferences: ISmartAlgorithmPreferences
    val smartPairingManager: ISmartPairingManager
    val bleDebugMediator: IBleDebugMediator
    val bleScanningManager: IBleScanningManager
    val disappearedDevices: Observable<String>
    val rssiAlgorithmPreferences: IRssiAlgorithmPreferences
    val movementAlgorithmPreferences: IMovementAlgorithmPreferences
    val proximityPreferences: IProximityPreferences
    /**
     * Each MacRssiPair carries its rssiSource, so advertisement and connection readings can be
     * told apart.
     */
    val rssiObservable: Observable<MacRssiPair>
    val bleErrorManager: IBleErrorManager
    val deviceFacade: IDeviceFacade
    val accessLogFacade: IAccessLogFacade
    /**
     * DeviceWithState has no value equality, so match emitted devices by mac and not with equals.
     */
    val nearByDevices: Observable<DeviceWithState>

    /**
     *  openDoor
     *
     *  @param [macAddress] mac address of the device
     *  @param [stopOpeningCompletable] RxJava3 [Completable] which if emitted the door opening can be stopped at any (even "after finished") time, can be emitted on main thread
     *  @return RxJava3 [Single] with emitted [StartOpeningResult]
     */
    fun openDoor(macAddress: String, stopOpeningCompletable: Completable): Single<StartOpeningResult>

    /**
     *  enters the pin for given [macAddress] and device
     *
     *  @param [macAddress] mac address
     *  @param [pin] pin as an Ascii string
     */
    fun enterPin(macAddress: String, pin: String)

    /**
     * cancels the entering pin
     *
     * @param [macAddress] mac address
     */
    fun cancelPinEntering(macAddress: String)

    /**
     * pairs device - basically writes the creates and writes the pin to the device
     *
     * @param [pin] as an ascii string
     * @param [deviceWithState] [DeviceWithState] to be paired
     * @param [stopPairingCompletable] which if emitted, the pairing can be stopped
     */
    fun pairDevice(pin: String, deviceWithState: DeviceWithState, stopPairingCompletable: Completable)

    /**
     * Unlike the other streams here, this is a function, so each call is a separate request.
     */
    fun bluetoothStateObservable(): Observable<BleState>

    companion object {
        // Each call constructs a new BleMediator rather than returning a shared one.
        fun createInstance(context: Context, bleSettings: IBleSettings, appStateMonitor: IAppStateMonitor): IBleMediator {
            return BleMediator(context, bleSettings, appStateMonitor)
        }
    }
}
