/*
 * Wraps a SipDevice with its database id and phonebook name, delegating apiId, name and matching
 * to the wrapped device.
 */
package cz.ixnenia.android.my2nApi.model.device

data class SipDeviceFromDatabase(
    val databaseId: Long,
    val sipDevice: SipDevice,
    val phonebookName: String
) : SipDevice {
    override val apiId: Long
        get() = sipDevice.apiId
    override val name: String
        get() = sipDevice.name

    override fun matchesMy2nDevice(device: My2nDevice) = sipDevice.matchesMy2nDevice(device)
}
