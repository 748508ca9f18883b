/*
 * Describes SIP devices; one matches a My2nDevice when their apiIds are equal.
 */
package cz.ixnenia.android.my2nApi.model.device

interface SipDevice {
    val apiId: Long
    val name: String

    fun matchesMy2nDevice(device: My2nDevice): Boolean {
        return apiId == device.apiId
    }
}
