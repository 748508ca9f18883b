/*
 * Holds a widget device's name, MAC address and changeable display state.
 */
package cz.ixnenia.android.mobile_key_android.widget

data class DeviceForWidget(
    var name: String,
    val mac: String,
    var state: WidgetDeviceState
)
