/*
 * Mutable holder for one device's MAC, name, mode, state, pairing readiness and signal values.
 */
package cz.ixnenia.android.ble

class DeviceWithState {
    /**
     * These are lateinit, so toString and clone throw if mac, deviceName or deviceConfiguration is
     * read before it is set.
     */
    lateinit var mac: String
    lateinit var deviceName: String
    lateinit var deviceConfiguration: DeviceConfiguration
    var state: State? = null
    var readyForPairing = false
    var rssiPercentage = 0f
    var rssi = 0

    override fun toString(): String {
        return "DeviceWithState(mac='$mac', deviceName='$deviceName', deviceConfiguration=$deviceConfiguration, state=$state, readyForPairing=$readyForPairing, rssiPercentage=$rssiPercentage)"
    }

    /**
     * Copies every field into a new object, so reassigning the copy's fields leaves the original
     * untouched; state is shared by reference.
     */
    fun clone(): DeviceWithState {
        val dev = DeviceWithState()
        dev.mac = mac
        dev.deviceName = deviceName
        dev.deviceConfiguration = deviceConfiguration
        dev.state = state
        dev.readyForPairing = readyForPairing
        dev.rssiPercentage = rssiPercentage
        dev.rssi = rssi
        return dev
    }
}
