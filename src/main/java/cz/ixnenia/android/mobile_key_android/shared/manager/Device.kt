/*
 * Ties a DeviceWithState to the DeviceAround base, using the state's mac as its MAC.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState

internal abstract class Device(val deviceWithState: DeviceWithState) : DeviceAround(
        deviceWithState.mac
)
