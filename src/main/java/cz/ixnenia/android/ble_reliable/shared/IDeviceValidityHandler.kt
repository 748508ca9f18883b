package cz.ixnenia.android.ble_reliable.shared

import android.bluetooth.le.ScanResult

import io.reactivex.rxjava3.core.Observable

/**
 * Tracks the validity of scanned devices and reports devices that disappeared.
 */
interface IDeviceValidityHandler {

    /**
     * Called after every scan.
     * Returns true if following processing of the device should continue, otherwise false.
     */
    fun onScanReceived(scanResult: ScanResult): Boolean

    /**
     * Emits macs of devices that disappeared.
     */
    fun getDisappearedDevices(): Observable<String>
}
