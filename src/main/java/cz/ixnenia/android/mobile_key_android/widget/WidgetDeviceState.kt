/*
 * Four widget device states: OPENING, OPENED, FAILED and IDLE.
 */
package cz.ixnenia.android.mobile_key_android.widget

enum class WidgetDeviceState {
    OPENING, OPENED, FAILED, IDLE
}
