/*
 * Four states a widget can show for its device.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

enum class WidgetDeviceState {
    OPENING,
    OPENED,
    FAILED,
    IDLE
}
