/*
 * Pairs a Device with a selected flag that can change later.
 */
package cz.ixnenia.android.mobile_key_android.main.devices

import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device

data class PairedDevice(val device: Device, var selected: Boolean)
