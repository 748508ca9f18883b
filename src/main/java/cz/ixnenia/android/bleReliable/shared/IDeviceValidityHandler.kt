/*
 * Checks each scan result and returns a Boolean, and emits the MACs of devices that disappear.
 */
package cz.ixnenia.android.bleReliable.shared

import android.bluetooth.le.ScanResult
import io.reactivex.rxjava3.core.Observable

interface IDeviceValidityHandler {
    val disappearedDevices: Observable<String>
    fun onScanReceived(scanResult: ScanResult): Boolean
}
