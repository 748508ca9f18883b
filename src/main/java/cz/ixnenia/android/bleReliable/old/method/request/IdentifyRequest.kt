/*
 * Builds an identify request that names the client either by auth id, optionally with a purpose
 * byte, or by PIN. The parameters are chosen in a companion helper while the base class is
 * constructed, so a request with neither value cannot be created.
 */
package cz.ixnenia.android.bleReliable.old.method.request

import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.ParameterType
import cz.ixnenia.android.bleReliable.old.struct.Tlv

class IdentifyRequest(
        val authId: ByteArray?,
        val pin: String?,
        val purpose: Byte?
) : AbsRequest(Method.IDENTIFY.requestCode!!,
        createParams(authId, pin, purpose)
) {

    companion object {
        private fun createParams(authId: ByteArray?, pin: String?, purpose: Byte?): Array<Tlv> {
            // authId takes priority: when both authId and pin are given, the PIN is ignored and
            // never sent.
            return if (authId != null) {
                val tlv = Tlv.createTlv(ParameterType.AUTH_ID.value, authId)
                val purposeValue = purpose
                if (purposeValue != null) {
                    // The purpose travels as a one-byte TLV value placed after the AUTH_ID TLV.
                    val purposeTlv = Tlv.createTlv(ParameterType.PURPOSE.value, byteArrayOf(purposeValue))
                    arrayOf(tlv, purposeTlv)
                } else {
                    arrayOf(tlv)
                }
            } else if (pin != null) {
                val tlv = Tlv.createTlv(ParameterType.PIN.value, pin.toByteArray())
                arrayOf(tlv)
            } else {
                // Neither authId nor pin was given, so construction throws a RuntimeException.
                throw RuntimeException("Invalid identify request - fire all developers")
            }
        }
    }

    /**
     * Shows only purpose, so authId and pin stay out of the text.
     */
    override fun toString(): String {
        return "IdentifyRequest(purpose=$purpose)"
    }

}
