/*
 * A mutable row model for DeviceAdapter: addItem replaces the device state and callback, and the
 * RSSI and algorithm fields are overwritten by its update methods.
 */
package cz.ixnenia.android.mobile_key_android.main.home

import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager

class DeviceForAdapter(
    var deviceWithState: DeviceWithState,
    var callback: DeviceForAdapter.ActionCallback?
) {
    interface UnlockedCallback {
        fun deviceUnlocked()
    }

    interface ActionCallback {
        fun doCallback(deviceWithState: DeviceWithState)
    }

    /**
     * Holds the earlier rssiPercentage value, which is a 0–100 percentage and not a raw RSSI.
     */
    var previousRssi: Float = 0f
    var rssi: Int = 0
    var rssiPercentage: Float = 0f
    var state: IBleAlgorithmManager.DeviceAlgorithmState? = null
    var tileHidden = false

    companion object {
        val TAG: String = javaClass.name
    }
}
