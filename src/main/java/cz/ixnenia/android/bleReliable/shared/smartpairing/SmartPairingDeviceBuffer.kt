/*
 * Keeps the latest smart-pairing state per device MAC so that only one device pairs at a time.
 * State updates come in through deviceStateChanged and pairingStarted. isDeviceEligibleForPairing
 * and getHighestPriorityState read that state. Every method locks the same map, so calls from
 * different threads see one consistent view.
 */
package cz.ixnenia.android.bleReliable.shared.smartpairing

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State

class SmartPairingDeviceBuffer : ISmartPairingDeviceBuffer {
    /**
     * Keyed by MAC, and each update replaces the whole entry rather than changing it in place.
     */
    private val pairingMap: MutableMap<String, PairingDevice> = HashMap()

    override fun deviceStateChanged(deviceWithState: DeviceWithState) =
        synchronized(pairingMap) {
            // READY_FOR_PAIRING replaces only NOT_IN_PAIRING, so a device is tried once per run
            if (pairingMap[deviceWithState.mac]?.smartPairingRelevantState.let { it == null || it == SmartPairingRelevantState.NOT_IN_PAIRING } || deviceWithState.state != State.READY_FOR_PAIRING) {
                pairingMap[deviceWithState.mac] = PairingDevice.fromDeviceWithState(deviceWithState)
            }
        }

    override fun pairingStarted(mac: String) {
        synchronized(pairingMap) {
            // An unknown MAC is ignored, so a device must have reported a state before it can be
            // marked as pairing.
            pairingMap[mac]?.let { cachedPairingDeviceState ->
                pairingMap[mac] = cachedPairingDeviceState.cloneWithState(SmartPairingRelevantState.PAIRING)
            }
        }
    }

    override fun isDeviceEligibleForPairing(mac: String): Boolean =
        synchronized(pairingMap) {
            for (pairingDevice in pairingMap.values) {
                // If any device is pairing, nothing else can pair
                if (pairingDevice.smartPairingRelevantState == SmartPairingRelevantState.PAIRING && pairingDevice.mac != mac) {
                    return false
                }
            }

            // If this device is ready for pairing, allow it to pair
            val smartPairingRelevantState = pairingMap[mac]?.smartPairingRelevantState
            // A device with no entry is eligible, but one already in PAIRING is not, because only
            // null or READY_FOR_PAIRING passes.
            return smartPairingRelevantState == null || smartPairingRelevantState == SmartPairingRelevantState.READY_FOR_PAIRING
        }

    override fun clearBuffer() =
        synchronized(pairingMap) { pairingMap.clear() }

    /**
     * The lowest priority number wins, so PAIRING_SUCCESSFUL (1) beats PAIRING (2); the result is
     * null when the map is empty.
     */
    override fun getHighestPriorityState(): PairingDevice? =
        synchronized(pairingMap) { pairingMap.values.minByOrNull { it.smartPairingRelevantState.priority } }
}
