/*
 * Builds the CREDENTIALS_INFO request, whose single parameter is an AUTH_ID TLV holding authId.
 * createParams sits in the companion so it can run inside the superclass constructor call.
 */
package cz.ixnenia.android.bleReliable.reliable.method.request

import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

class CredentialsInfoRequest(authId: ByteArray): AbsRequest(Method.CREDENTIALS_INFO.requestCode, createParams(authId)) {

    override fun toString(): String {
        return "CredentialsInfoRequest()"
    }

    companion object {
        private fun createParams(authId: ByteArray): Array<Tlv> {
            return arrayOf(Tlv.createTlv(ParameterType.AUTH_ID.value, authId))
        }
    }

}
