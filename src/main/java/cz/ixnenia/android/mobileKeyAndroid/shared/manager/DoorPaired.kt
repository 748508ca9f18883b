package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState

/**
 * [Device] that has been paired.
 */
internal class DoorPaired(deviceWithState: DeviceWithState) : Device(deviceWithState)
