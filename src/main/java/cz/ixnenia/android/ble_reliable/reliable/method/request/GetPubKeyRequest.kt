/*
 * Builds the public-key request from a key ID and an optional auth ID, each wrapped as a TLV in
 * that order.
 */
package cz.ixnenia.android.ble_reliable.reliable.method.request

import cz.ixnenia.android.ble_reliable.reliable.constant.Method
import cz.ixnenia.android.ble_reliable.reliable.constant.ParameterType
import cz.ixnenia.android.ble_reliable.reliable.struct.Tlv

class GetPubKeyRequest(
    val keyId: ByteArray,
    val authId: ByteArray? = null
) : AbsRequest(
    cmd = Method.GET_PUB_KEY.requestCode,
    parameters = createParams(keyId, authId)
) {

    override fun toString(): String {
        // Prints only the key ID; the auth ID is left out.
        return "GetPubKeyRequest(keyId=${keyId.contentToString()})"
    }

    companion object {
        private fun createParams(keyId: ByteArray, authId: ByteArray?): Array<Tlv> {
            val params = mutableListOf(Tlv.createTlv(paramTypeCode = ParameterType.KEY_ID.value, content = keyId))
            // The AUTH_ID TLV is appended only when authId is non-null, so the array holds one or
            // two entries.
            authId?.let { params.add(Tlv.createTlv(paramTypeCode = ParameterType.AUTH_ID.value, content = it)) }
            return params.toTypedArray()
        }
    }
}
