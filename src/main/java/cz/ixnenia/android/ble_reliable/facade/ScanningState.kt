/*
 * Names scanning status values, from active through the reasons scanning is off.
 */
package cz.ixnenia.android.ble_reliable.facade

enum class ScanningState {
    ACTIVE,
    TURNED_OFF,
    MISSING_LOCATION_PERMISSION,
    MISSING_BLUETOOTH_SCAN_PERMISSION,
    BLUETOOTH_TURNED_OFF,
    LOCATION_TURNED_OFF
}
