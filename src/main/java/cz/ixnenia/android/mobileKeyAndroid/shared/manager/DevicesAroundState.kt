package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState

/**
 * Data class describing the devices around.
 * @param nearByDevices all devices currently discovered by BLE
 * @param emissionType type of currently emitted dataclass. Either none, or specific dataclass [Device]
 */
internal data class DevicesAroundState(
        val nearByDevices: MutableMap<String, DeviceWithState>,
        val emissionType: EmissionType
)
