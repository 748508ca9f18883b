package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState

/**
 * [Device] whose door has been opened.
 */
internal class DoorOpened(deviceWithState: DeviceWithState) : Device(deviceWithState)
