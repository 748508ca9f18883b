/*
 * Builds the identify request, choosing its TLV parameters by which credential is given: an auth
 * ID takes priority over a PIN, and with neither the constructor throws.
 */
package cz.ixnenia.android.ble_reliable.reliable.method.request

import cz.ixnenia.android.ble_reliable.reliable.constant.Method
import cz.ixnenia.android.ble_reliable.reliable.constant.ParameterType
import cz.ixnenia.android.ble_reliable.reliable.constant.Tap
import cz.ixnenia.android.ble_reliable.reliable.struct.Tlv

class IdentifyRequest(
    val authId: ByteArray?,
    val pin: String?,
    val purpose: Byte?,
    val tap: Tap?
) : AbsRequest(
    cmd = Method.IDENTIFY.requestCode,
    parameters = createParams(authId, pin, purpose, tap)
) {

    /**
     * Prints only the purpose, leaving out the auth ID and PIN.
     */
    override fun toString(): String {
        return "IdentifyRequest(purpose=$purpose)"
    }

    companion object {
        private fun createParams(authId: ByteArray?, pin: String?, purpose: Byte?, tap: Tap?): Array<Tlv> {
            if (authId != null) {
                val authIdParam = Tlv.createTlv(paramTypeCode = ParameterType.AUTH_ID.value, content = authId)
                // A missing tap falls back to Tap.NO_TAP, so the TAP TLV is always present on the
                // auth ID path.
                val tapParam = Tlv.createTlv(paramTypeCode = ParameterType.TAP.value, content = byteArrayOf((tap ?: Tap.NO_TAP).value))
                // With a purpose the order is auth ID, purpose, tap; without one it is auth ID,
                // then tap.
                return if (purpose != null) {
                    arrayOf(
                        authIdParam, Tlv.createTlv(paramTypeCode = ParameterType.PURPOSE.value, content = byteArrayOf(purpose)),
                        tapParam
                    )
                } else {
                    arrayOf(authIdParam, tapParam)
                }
            } else if (pin != null) {
                return arrayOf(Tlv.createTlv(paramTypeCode = ParameterType.PIN.value, content = pin.toByteArray()))
            } else {
                // Reached when both authId and pin are null; the exception escapes the
                // constructor, so no request object is built.
                throw RuntimeException("Invalid identify request - fire all developers")
            }
        }
    }
}
