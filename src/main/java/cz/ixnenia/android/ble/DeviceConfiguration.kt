/*
 * Two configuration modes, stored per device and passed when access logs are initialised.
 */
package cz.ixnenia.android.ble

enum class DeviceConfiguration {
    TAP_MODE,
    TOUCH_MODE
}
