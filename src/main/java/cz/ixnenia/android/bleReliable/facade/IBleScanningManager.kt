/*
 * Controls BLE scanning: start, stop, an activity flag, a state stream and the battery-saving
 * scheduler.
 */
package cz.ixnenia.android.bleReliable.facade

import io.reactivex.rxjava3.core.Observable

interface IBleScanningManager {
    val scanningScheduler: IScanningScheduler
    val scanningStateObservable: Observable<ScanningState>
    val isScanningActive: Boolean
    fun startScanning()
    fun stopScanning()
}
