/*
 * Marks a device as appeared, carrying its full state.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState

internal class DeviceAppeared(deviceWithState: DeviceWithState) : Device(
        deviceWithState
)
