/*
 * Extension checks that classify a BLE scan result by which of two service UUIDs its advertisement
 * lists.
 */
package cz.ixnenia.android.ble_reliable.shared.extensions

import android.bluetooth.le.ScanResult
import android.os.ParcelUuid
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.HELIOS_SERVICE_UUID
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.RELIABLE_HELIOS_SERVICE_UUID

/**
 * Returns false when the result has no scan record or no service UUID list.
 */
fun ScanResult.isReliable(): Boolean {
    return this.scanRecord?.serviceUuids?.contains(ParcelUuid.fromString(RELIABLE_HELIOS_SERVICE_UUID)) ?: false
}

fun ScanResult.isOld(): Boolean {
    return this.scanRecord?.serviceUuids?.contains(ParcelUuid.fromString(HELIOS_SERVICE_UUID)) ?: false
}
