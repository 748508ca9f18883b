/*
 * Builds the credentials-info request, whose only parameter is the given auth ID wrapped in one
 * TLV tagged with the AUTH_ID parameter type.
 */
package cz.ixnenia.android.ble_reliable.reliable.method.request

import cz.ixnenia.android.ble_reliable.reliable.constant.Method
import cz.ixnenia.android.ble_reliable.reliable.constant.ParameterType
import cz.ixnenia.android.ble_reliable.reliable.struct.Tlv

class CredentialsInfoRequest(
    authId: ByteArray
) : AbsRequest(
    cmd = Method.CREDENTIALS_INFO.requestCode,
    parameters = createParams(authId)
) {

    override fun toString(): String {
        return "CredentialsInfoRequest()"
    }

    companion object {
        /**
         * Lives in the companion because it runs inside the superclass constructor call; authId is
         * not stored as a property.
         */
        private fun createParams(authId: ByteArray): Array<Tlv> {
            return arrayOf(Tlv.createTlv(paramTypeCode = ParameterType.AUTH_ID.value, content = authId))
        }
    }
}
