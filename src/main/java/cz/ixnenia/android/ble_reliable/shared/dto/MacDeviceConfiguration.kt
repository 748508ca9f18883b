/*
 * Immutable value pairing a MAC address with its touch and tap flags.
 */
package cz.ixnenia.android.ble_reliable.shared.dto

data class MacDeviceConfiguration(val mac: String, val touchActive: Boolean, val tapActive: Boolean)
