/*
 * Contract for starting and stopping BLE scanning and notifying listeners of scan activity;
 * initScanning reports whether scanning started or which precondition failed.
 */
package cz.ixnenia.android.ble

interface IBleScanningManager {
    fun stopScanning();
    fun initScanning() : ScanningState;
    fun isScanningActive() : Boolean;
    fun registerScanningActiveListener(scanningActiveListener: ScanningActiveListener);
    fun removeScanningActiveListener(scanningActiveListener: ScanningActiveListener);

    enum class ScanningState {
        OK, MISSING_PERMISSION, FEATURE_TURNED_OFF
    }
}
