/*
 * Base for nearby-device events that carry a full state snapshot.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState

internal sealed class Device(val deviceWithState: DeviceWithState) :
    DeviceAround(deviceWithState.mac)
