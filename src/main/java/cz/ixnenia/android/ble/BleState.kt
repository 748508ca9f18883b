/*
 * Bluetooth readiness states; the scanning manager scans only while the state is READY.
 */
package cz.ixnenia.android.ble

enum class BleState {
    BLUETOOTH_NOT_AVAILABLE,
    LOCATION_PERMISSION_NOT_GRANTED,
    BLUETOOTH_NOT_ENABLED,
    LOCATION_SERVICES_NOT_ENABLED,
    READY
}
