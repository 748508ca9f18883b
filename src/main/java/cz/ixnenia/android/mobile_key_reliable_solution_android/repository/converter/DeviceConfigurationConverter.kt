/*
 * Stores the DeviceConfiguration enum by its constant name and restores it with valueOf. Null maps
 * to null in both directions. A string matching no constant makes valueOf throw
 * IllegalArgumentException.
 */
package cz.ixnenia.android.mobile_key_reliable_solution_android.repository.converter

import cz.ixnenia.android.ble.DeviceConfiguration

class DeviceConfigurationConverter {

    fun toString(deviceConfiguration: DeviceConfiguration?) : String? {
        return deviceConfiguration?.name
    }

    fun toDeviceConfiguration(deviceConfiguration: String?) : DeviceConfiguration? {
        return deviceConfiguration?.let { DeviceConfiguration.valueOf(it) }
    }
}
