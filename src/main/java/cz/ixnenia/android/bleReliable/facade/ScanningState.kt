/*
 * Enumerates the scanning states: active, turned off, or blocked by a missing permission or by
 * disabled Bluetooth or location.
 */
package cz.ixnenia.android.bleReliable.facade

enum class ScanningState {
    ACTIVE,
    TURNED_OFF,
    MISSING_LOCATION_PERMISSION,
    MISSING_BLUETOOTH_SCAN_PERMISSION,
    BLUETOOTH_TURNED_OFF,
    LOCATION_TURNED_OFF
}
