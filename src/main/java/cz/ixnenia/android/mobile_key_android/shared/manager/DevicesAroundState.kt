/*
 * Pairs a String-keyed map of nearby DeviceWithState entries with an emission type.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState

internal data class DevicesAroundState(
        val nearByDevices: Map<String, DeviceWithState>,
        val emissionType: EmissionType
)
