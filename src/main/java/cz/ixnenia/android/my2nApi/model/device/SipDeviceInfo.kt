/*
 * Combines a stored SIP device with its proxy and notification subscription id, exposing the
 * stored device's apiId and name.
 */
package cz.ixnenia.android.my2nApi.model.device

import cz.ixnenia.android.my2nApi.model.Proxy

data class SipDeviceInfo(
    val sipDeviceFromDatabase: SipDeviceFromDatabase,
    val proxy: Proxy,
    val deviceNotificationSubscriptionId: Long
) : SipDevice {
    override val apiId: Long
        get() = sipDeviceFromDatabase.apiId
    override val name: String
        get() = sipDeviceFromDatabase.name
    /**
     * Matching goes through the stored device.
     */
    override fun matchesMy2nDevice(device: My2nDevice) = sipDeviceFromDatabase.matchesMy2nDevice(device)
}
