/*
 * Controls BLE scanning with start and stop calls, reporting status as a ScanningState stream and
 * a current flag.
 */
package cz.ixnenia.android.ble_reliable.facade

import io.reactivex.rxjava3.core.Observable

interface IBleScanningManager {
    val scanningScheduler: IScanningScheduler
    val scanningStateObservable: Observable<ScanningState>
    val isScanningActive: Boolean

    fun startScanning()

    fun stopScanning()
}
