/*
 * Pairs a Device with a mutable flag marking whether it is selected.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices

import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device

data class PairedDevice(
    val device: Device,
    var selected: Boolean
)
