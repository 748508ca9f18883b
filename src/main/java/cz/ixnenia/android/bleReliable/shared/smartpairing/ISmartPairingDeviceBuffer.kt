/*
 * Declares a device buffer for smart pairing that takes device state changes, answers pairing
 * eligibility by MAC, and yields a highest-priority PairingDevice.
 */
package cz.ixnenia.android.bleReliable.shared.smartpairing

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState

interface ISmartPairingDeviceBuffer {
    fun clearBuffer()
    fun deviceStateChanged(deviceWithState: DeviceWithState)
    fun isDeviceEligibleForPairing(mac: String): Boolean
    fun getHighestPriorityState(): PairingDevice?
    fun pairingStarted(mac: String)
}
