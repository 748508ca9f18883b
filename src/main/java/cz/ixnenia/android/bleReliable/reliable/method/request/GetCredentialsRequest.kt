/*
 * Builds the GET_CREDENTIALS request with one PIN TLV holding the PIN as UTF-8 bytes, the default
 * charset of Kotlin's toByteArray.
 */
package cz.ixnenia.android.bleReliable.reliable.method.request

import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

class GetCredentialsRequest(val pin: String) : AbsRequest(Method.GET_CREDENTIALS.requestCode, createParams(pin)) {

    /**
     * Masks the PIN so logging the request never prints it.
     */
    override fun toString(): String {
        return "GetCredentialsRequest(pin='***')"
    }

    companion object {
        private fun createParams(pin: String): Array<Tlv> {
            return arrayOf(Tlv.createTlv(ParameterType.PIN.value, pin.toByteArray()))
        }
    }

}
