/*
 * Lists the Bluetooth readiness outcomes, from missing hardware or permissions through to READY.
 */
package cz.ixnenia.android.bleReliable.facade

enum class BleState {
    BLUETOOTH_NOT_AVAILABLE,
    LOCATION_PERMISSION_NOT_GRANTED,
    BLUETOOTH_PERMISSIONS_NOT_GRANTED,
    BLUETOOTH_NOT_ENABLED,
    LOCATION_SERVICES_NOT_ENABLED,
    READY
}
