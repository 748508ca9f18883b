package cz.ixnenia.android.bleReliable.shared.extensions

import android.bluetooth.le.ScanResult
import android.os.ParcelUuid
import cz.ixnenia.android.bleReliable.shared.constant.Constants.HELIOS_SERVICE_UUID
import cz.ixnenia.android.bleReliable.shared.constant.Constants.RELIABLE_HELIOS_SERVICE_UUID

/**
 * @return True if Scan Result belongs to Reliable device
 */
fun ScanResult.isReliable(): Boolean {
    // A null scanRecord or null serviceUuids makes the result null, and null counts as false.
    val containsReliableService = this.scanRecord?.serviceUuids?.contains(
            ParcelUuid.fromString(RELIABLE_HELIOS_SERVICE_UUID)
    )

    if (containsReliableService != null && containsReliableService) return true

    return false
}

/**
 * @return True if Scan Result belongs to not Reliable device
 */
fun ScanResult.isOld(): Boolean {
    // Same null handling as isReliable. A record can advertise both services, so both checks can
    // be true.
    val containsHeliosService = this.scanRecord?.serviceUuids?.contains(
            ParcelUuid.fromString(HELIOS_SERVICE_UUID)
    )

    if (containsHeliosService != null && containsHeliosService) return true

    return false
}
