/*
 * Builds the IDENTIFY request from either an auth id or a PIN. A non-null authId wins and pin is
 * then ignored. Purpose is added as a one-byte PURPOSE TLV only alongside authId. toString shows
 * only the purpose.
 */
package cz.ixnenia.android.ble_reliable.old.method.request

import cz.ixnenia.android.ble_reliable.old.constant.Method
import cz.ixnenia.android.ble_reliable.old.constant.ParameterType
import cz.ixnenia.android.ble_reliable.old.struct.Tlv

class IdentifyRequest(val authId: ByteArray?, val pin: String?, val purpose: Byte?) : AbsRequest(Method.IDENTIFY.requestCode!!, createParams(authId, pin, purpose)) {

    override fun toString(): String {
        return "IdentifyRequest(purpose=$purpose)"
    }

    companion object {
        private fun createParams(authId: ByteArray?, pin: String?, purpose: Byte?): Array<Tlv> {
            if (authId != null) {
                val authIdParam = Tlv.createTlv(ParameterType.AUTH_ID.value, authId)
                return if (purpose != null) {
                    arrayOf(authIdParam, Tlv.createTlv(ParameterType.PURPOSE.value, byteArrayOf(purpose)))
                } else {
                    arrayOf(authIdParam)
                }
            }

            // Reached only when authId is null, and here any purpose is dropped.
            if (pin != null) {
                return arrayOf(Tlv.createTlv(ParameterType.PIN.value, pin.toByteArray()))
            }

            // With both authId and pin null, construction fails because this runs while the
            // superclass constructor arguments are evaluated.
            throw RuntimeException("Invalid identify request - fire all developers")
        }
    }
}
