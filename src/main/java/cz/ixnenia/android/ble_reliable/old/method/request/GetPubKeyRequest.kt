/*
 * Builds the GET_PUB_KEY request. A KEY_ID TLV is always included, and an AUTH_ID TLV follows it
 * only when authId is given. toString shows the keyId bytes but never authId.
 */
package cz.ixnenia.android.ble_reliable.old.method.request

import cz.ixnenia.android.ble_reliable.old.constant.Method
import cz.ixnenia.android.ble_reliable.old.constant.ParameterType
import cz.ixnenia.android.ble_reliable.old.struct.Tlv
import java.util.Arrays

class GetPubKeyRequest(val keyId: ByteArray, val authId: ByteArray? = null) : AbsRequest(Method.GET_PUB_KEY.requestCode!!, createParams(keyId, authId)) {

    override fun toString(): String {
        return "GetPubKeyRequest(keyId=${Arrays.toString(keyId)})"
    }

    companion object {
        private fun createParams(keyId: ByteArray, authId: ByteArray?): Array<Tlv> {
            val keyIdParam = Tlv.createTlv(ParameterType.KEY_ID.value, keyId)
            // KEY_ID comes first in both branches, so a null authId yields a one-element array and
            // a non-null one yields two.
            return if (authId != null) {
                return arrayOf(keyIdParam, Tlv.createTlv(ParameterType.AUTH_ID.value, authId))
            } else {
                return arrayOf(keyIdParam)
            }

        }
    }
}
