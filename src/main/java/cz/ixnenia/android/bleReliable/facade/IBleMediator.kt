/*
 * Defines the single entry point that a host app uses for Bluetooth door access. It exposes
 * preference objects, repository facades, and the scanning, pairing, NFC, error and debug
 * sub-managers. It also exposes streams of nearby devices, disappeared device keys and MAC/RSSI
 * pairs. Callers get an instance through createInstance, which builds a BleMediator from a
 * context, settings, an app state monitor and four database repositories. openDoor and pairDevice
 * each take a Completable from the caller, and for pairing its completion stops the process.
 */
package cz.ixnenia.android.bleReliable.facade

import android.content.Context
import com.nn.datastore.database.accessLog.repository.AccessLogRepository
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.site.repository.SiteRepository
import cz.ixnenia.android.bleReliable.facade.dooropening.IDoorOpeningAggregator
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.MacRssiPair
import cz.ixnenia.android.bleReliable.facade.dto.StartOpeningResult
import cz.ixnenia.android.bleReliable.facade.impl.BleMediator
import cz.ixnenia.android.bleReliable.facade.nfc.INfcManager
import cz.ixnenia.android.bleReliable.facade.nfc.NfcNotificationObserver
import cz.ixnenia.android.bleReliable.facade.preferences.IProximityPreferences
import cz.ixnenia.android.bleReliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.bleReliable.facade.smartpairing.ISmartPairingManager
import cz.ixnenia.android.bleReliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.bleReliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogFacade
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface IBleMediator {

    val accessLogFacade: IAccessLogFacade
    val smartAlgorithmPreferences: ISmartAlgorithmPreferences
    val proximityPreferences: IProximityPreferences
    val doorOpeningAggregator: IDoorOpeningAggregator

    val movementAlgorithmPreferences: IMovementAlgorithmPreferences
    val rssiAlgorithmPreferences: IRssiAlgorithmPreferences
    fun bluetoothStateObservable(): Observable<BleState>
    /**
     * The door is identified by its MAC address string, and the returned Single carries a
     * StartOpeningResult rather than an outcome for the whole opening.
     */
    fun openDoor(macAddress: String, stopOpeningCompletable: Completable): Single<StartOpeningResult>

    /**
     * Pairing stops when stopPairingCompletable completes.
     */
    fun pairDevice(pin: String, deviceWithState: DeviceWithState, stopPairingCompletable: Completable, locationName: Single<String>)

    val deviceFacade: IDeviceFacade

    val bleScanningManager: IBleScanningManager
    val smartPairingManager: ISmartPairingManager
    /**
     * Appearances carry the full DeviceWithState, while disappearances emit only a String, so
     * consumers have to match the two by key.
     */
    val nearByDevices: Observable<DeviceWithState>
    val disappearedDevices: Observable<String>

    val rssiObservable: Observable<MacRssiPair>
    val nfcManager: INfcManager
    val bleErrorManager: IBleErrorManager
    fun cancelPinEntering(macAddress: String)
    /**
     * The pin is nullable here, and cancelPinEntering is the separate call that aborts entry for
     * the same MAC address.
     */
    fun enterPin(macAddress: String, pin: String?)
    fun activityResumed()
    val bleDebugMediator: IBleDebugMediator

    companion object {
        /**
         * nfcNotificationObserver defaults to null, and in that case no NFC observer is
         * registered.
         */
        fun createInstance(
                context: Context,
                bleSettings: IBleSettings,
                appStateMonitor: IAppStateMonitor,
                locationRepository: LocationRepository,
                btDeviceRepository: BtDeviceRepository,
                accessLogRepository: AccessLogRepository,
                siteRepository: SiteRepository,
                nfcNotificationObserver: NfcNotificationObserver? = null
        ): IBleMediator {
            // BleMediator receives every argument except the NFC observer, which is attached
            // afterwards inside also, so the caller gets back that same instance.
            return BleMediator(context, bleSettings, appStateMonitor,
                    locationRepository, btDeviceRepository, accessLogRepository, siteRepository)
                    .also {
                        // Registration happens before the instance is returned, so a caller that
                        // passes an observer never receives a mediator without it.
                        if (nfcNotificationObserver != null) it.registerNfcObserver(nfcNotificationObserver)
                    }
        }
    }

}
