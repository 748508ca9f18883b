/*
 * Marks a device as gone by MAC alone, with no state attached.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

internal class DeviceDisappeared(mac: String) : DeviceAround(
        mac
)
