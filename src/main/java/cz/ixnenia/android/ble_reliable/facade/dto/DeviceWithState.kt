/*
 * Carries a device's address, name, protocol version and current state as read-only values.
 */
package cz.ixnenia.android.ble_reliable.facade.dto

import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion

class DeviceWithState(
    val mac: String,
    val deviceName: String,
    val protocolVersion: ProtocolVersion,
    val state: State
) {

    /**
     * Returns a new instance; equals is not overridden, so a copy never compares equal to its
     * source.
     */
    fun cloneWithNewState(state: State): DeviceWithState =
        DeviceWithState(mac, deviceName, protocolVersion, state)

    override fun toString(): String {
        return "DeviceWithState(mac='$mac', deviceName='$deviceName', protocolVersion=$protocolVersion, state=$state)"
    }
}
