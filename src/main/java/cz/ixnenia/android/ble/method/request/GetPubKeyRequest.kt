/*
 * Builds a public-key request from a key id and an optional auth id. The parameter array has a
 * KEY_ID TLV first, and an AUTH_ID TLV after it only when an auth id is given.
 */
package cz.ixnenia.android.ble.method.request

import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.ParameterType
import cz.ixnenia.android.ble.struct.Tlv

import java.util.Arrays

class GetPubKeyRequest(
    val keyId: ByteArray,
    val authId: ByteArray? = null
) : AbsRequest(
    cmd = Method.GET_PUB_KEY.requestCode!!,
    parameters = createParams(keyId, authId)
) {

    companion object {
        private fun createParams(
            keyId: ByteArray,
            authId: ByteArray?
        ): Array<Tlv> {
            val keyIdTlv = Tlv.createTlv(
                ParameterType.KEY_ID.value,
                keyId
            )
            // With a null authId the array holds just the key id TLV, so getParametersLength
            // counts one TLV.
            if (authId != null) {
                val authTlv = Tlv.createTlv(
                    ParameterType.AUTH_ID.value,
                    authId
                )

                return arrayOf(keyIdTlv, authTlv)
            } else {
                return arrayOf(keyIdTlv)
            }
        }
    }

    /**
     * Prints only keyId, as a bracketed byte list via Arrays.toString. authId is left out.
     */
    override fun toString(): String = "GetPubKeyRequest(keyId=${Arrays.toString(keyId)})"
}
