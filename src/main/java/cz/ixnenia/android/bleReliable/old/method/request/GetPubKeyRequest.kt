/*
 * Builds a get-public-key request from a key id and an optional auth id. The companion helper
 * turns them into TLVs during base construction, key id always first, and the text form shows only
 * the key id.
 */
package cz.ixnenia.android.bleReliable.old.method.request

import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.ParameterType
import cz.ixnenia.android.bleReliable.old.struct.Tlv

import java.util.Arrays

class GetPubKeyRequest(
        val keyId: ByteArray,
        val authId: ByteArray? = null
) : AbsRequest(Method.GET_PUB_KEY.requestCode!!,
        createParams(keyId, authId)
) {

    companion object {
        private fun createParams(keyId: ByteArray, authId: ByteArray?): Array<Tlv> {
            val keyIdTlv = Tlv.createTlv(ParameterType.KEY_ID.value, keyId)
            // With an auth id the parameters are [KEY_ID, AUTH_ID]; when authId is null only
            // KEY_ID is sent.
            return if (authId != null) {
                val authTlv = Tlv.createTlv(ParameterType.AUTH_ID.value, authId)
                arrayOf(keyIdTlv, authTlv)
            } else {
                arrayOf(keyIdTlv)
            }
        }
    }

    /**
     * Prints keyId as a byte list and leaves authId out.
     */
    override fun toString(): String {
        return "GetPubKeyRequest(keyId=${Arrays.toString(keyId)})"
    }

}
