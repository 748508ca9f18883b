/*
 * Event for a device that appeared, holding its complete state snapshot.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState

internal class DeviceAppeared(deviceWithState: DeviceWithState) : Device(deviceWithState)
