package cz.ixnenia.android.ble

/**
 * BleScanningManager calls this on the main thread, at most once per second per MAC.
 */
interface IBleConnectionManager {

    /**
     * Device discovered in scanning process
     */
    fun deviceDiscovered(bleDevice: BleDevice)

}
