/*
 * Builds an identify request from either an auth id, optionally with a purpose byte, or a PIN. The
 * parameters are fixed once while the superclass constructor arguments are evaluated.
 */
package cz.ixnenia.android.ble.method.request

import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.ParameterType
import cz.ixnenia.android.ble.struct.Tlv

class IdentifyRequest(
    val authId: ByteArray?,
    val pin: String?,
    val purpose: Byte?
) : AbsRequest(
    cmd = Method.IDENTIFY.requestCode!!,
    parameters = createParams(authId, pin, purpose)
) {
    companion object {
        /**
         * Throwing here happens during constructor argument evaluation, so no IdentifyRequest
         * instance is created when both authId and pin are null.
         */
        private fun createParams(
            authId: ByteArray?,
            pin: String?,
            purpose: Byte?
        ): Array<Tlv> {
            // authId takes precedence: when it is set, pin is ignored even if it is non-null, and
            // the TLVs go in the order AUTH_ID then PURPOSE.
            if (authId != null) {
                val authIdTlv = Tlv.createTlv(
                    ParameterType.AUTH_ID.value,
                    authId
                )
                if (purpose != null) {
                    // The purpose byte becomes a one-byte TLV value.
                    val purposeTlv = Tlv.createTlv(
                        ParameterType.PURPOSE.value,
                        byteArrayOf(purpose)
                    )
                    return arrayOf(authIdTlv, purposeTlv)
                } else {
                    return arrayOf(authIdTlv)
                }
            } else if (pin != null) {
                // Reached only when authId is null. The purpose is dropped here, and the PIN is
                // encoded as UTF-8.
                val pinTlv = Tlv.createTlv(
                    ParameterType.PIN.value,
                    pin.toByteArray()
                )
                return arrayOf(pinTlv)
            } else {
                // neither authId nor pin is set - illegal method parameters
                throw RuntimeException("Invalid identify request - fire all developers")
            }
        }
    }

    /**
     * Prints only purpose, so a null purpose shows as purpose=null. The auth id and PIN never
     * appear.
     */
    override fun toString(): String = "IdentifyRequest(purpose=$purpose)"
}
