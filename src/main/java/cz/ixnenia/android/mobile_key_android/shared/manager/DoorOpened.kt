/*
 * A Device subtype built from a DeviceWithState that adds no members of its own.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState

internal class DoorOpened(
        deviceWithState: DeviceWithState
) : Device(deviceWithState)
