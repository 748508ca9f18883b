/*
 * Builds the IDENTIFY request in one of two forms, picked by which arguments are set. authId takes
 * precedence over pin when both are given, and with neither the constructor throws
 * RuntimeException.
 */
package cz.ixnenia.android.bleReliable.reliable.method.request

import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.constant.Tap
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

class IdentifyRequest(val authId: ByteArray?, val pin: String?, val purpose: Byte?, val tap: Tap?) : AbsRequest(Method.IDENTIFY.requestCode, createParams(authId, pin, purpose, tap)) {

    override fun toString(): String {
        return "IdentifyRequest(purpose=$purpose)"
    }

    companion object {
        private fun createParams(authId: ByteArray?, pin: String?, purpose: Byte?, tap: Tap?): Array<Tlv> {
            return when {
                authId != null -> {
                    val authIdBytes = Tlv.createTlv(ParameterType.AUTH_ID.value, authId)
                    // A null tap becomes Tap.NO_TAP, so the authId form always carries a TAP TLV.
                    val tapBytes = Tlv.createTlv(ParameterType.TAP.value, byteArrayOf((tap ?: Tap.NO_TAP).value))
                    when {
                        // PURPOSE goes between AUTH_ID and TAP only when purpose is set; authId
                        // with a null purpose gives [AUTH_ID, TAP].
                        purpose != null -> arrayOf(
                            authIdBytes,
                            Tlv.createTlv(ParameterType.PURPOSE.value, byteArrayOf(purpose)),
                            tapBytes
                        )
                        else -> arrayOf(authIdBytes, tapBytes)
                    }
                }
                // The PIN form has only a PIN TLV; purpose and tap are ignored.
                pin != null -> arrayOf(Tlv.createTlv(ParameterType.PIN.value, pin.toByteArray()))
                else -> throw RuntimeException("Invalid identify request - fire all developers")
            }
        }
    }
}
