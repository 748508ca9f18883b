/*
 * Builds the GET_PUB_KEY request from a KEY_ID TLV, adding an AUTH_ID TLV when authId is given.
 * toString shows only keyId.
 */
package cz.ixnenia.android.bleReliable.reliable.method.request

import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv
import java.util.Arrays

class GetPubKeyRequest(val keyId: ByteArray, val authId: ByteArray? = null) : AbsRequest(Method.GET_PUB_KEY.requestCode, createParams(keyId, authId)) {
    override fun toString(): String {
        return "GetPubKeyRequest(keyId=${Arrays.toString(keyId)})"
    }

    companion object {
        private fun createParams(keyId: ByteArray, authId: ByteArray?): Array<Tlv> {
            val keyBytes = Tlv.createTlv(ParameterType.KEY_ID.value, keyId)

            // KEY_ID is always first: with authId it is [KEY_ID, AUTH_ID], and without it is just
            // [KEY_ID].
            return when {
                authId != null -> arrayOf(keyBytes, Tlv.createTlv(ParameterType.AUTH_ID.value, authId))
                else -> arrayOf(keyBytes)
            }
        }
    }
}
