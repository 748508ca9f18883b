/*
 * One widget row keyed by MAC; name and state update in place.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

data class DeviceForWidget(
        var name: String,
        val mac: String,
        var state: WidgetDeviceState
)
