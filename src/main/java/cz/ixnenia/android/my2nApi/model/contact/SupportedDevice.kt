/*
 * Describes one supported device entry: index, group, type and name, optional light and dark icon
 * sets, and its feature flags.
 */
package cz.ixnenia.android.my2nApi.model.contact

data class SupportedDevice(
    val index: Int,
    val deviceGroup: String,
    val deviceType: String,
    val name: String,
    val lightIcons: DeviceIconSet?,
    val darkIcons: DeviceIconSet?,
    val features: SupportedDeviceFeatures
)
