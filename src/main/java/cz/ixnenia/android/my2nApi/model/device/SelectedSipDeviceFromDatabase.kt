/*
 * Pairs a stored SIP device with extended details and forwards the SipDevice contract to the
 * stored device.
 */
package cz.ixnenia.android.my2nApi.model.device

import cz.ixnenia.android.my2nApi.ExtendedSipDeviceInfo

data class SelectedSipDeviceFromDatabase(
    val sipDeviceFromDatabase: SipDeviceFromDatabase,
    val extendedInfo: ExtendedSipDeviceInfo
) : SipDevice {
    override val apiId: Long
        get() = sipDeviceFromDatabase.apiId
    override val name: String
        get() = sipDeviceFromDatabase.name
    /**
     * Delegating keeps matching consistent with the wrapped device.
     */
    override fun matchesMy2nDevice(device: My2nDevice) = sipDeviceFromDatabase.matchesMy2nDevice(device)
}
