/*
 * Holds one adapter entry: the latest DeviceWithState and action callback, plus fields that
 * DeviceAdapter updates, namely raw RSSI, its 0–100 percentage, the previous percentage and the
 * last algorithm state.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.home

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager

class DeviceForAdapter(
    var deviceWithState: DeviceWithState,
    var callback: ActionCallback?
) {
    var rssi: Int = 0
    var rssiPercentage = 0f
    var previousRssi = 0f
    var state: IBleAlgorithmManager.DeviceAlgorithmState? = null
    var tileHidden = false

    companion object {
        val TAG = this::class.java.name
    }

    interface UnlockedCallback {
        fun deviceUnlocked()
    }

    interface ActionCallback {
        fun doCallback(deviceWithState: DeviceWithState)
    }
}
