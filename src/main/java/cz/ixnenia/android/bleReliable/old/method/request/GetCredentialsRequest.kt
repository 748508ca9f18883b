/*
 * Builds a get-credentials request whose only parameter is the PIN, sent as a PIN-typed TLV, and
 * whose text form hides that PIN.
 */
package cz.ixnenia.android.bleReliable.old.method.request

import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.ParameterType
import cz.ixnenia.android.bleReliable.old.struct.Tlv

class GetCredentialsRequest(
        val pin: String
) : AbsRequest(Method.GET_CREDENTIALS.requestCode!!,
        createParams(pin)
) {

    companion object {
        /**
         * Called while the base constructor arguments are evaluated, before any instance exists;
         * Kotlin toByteArray encodes the PIN as UTF-8.
         */
        private fun createParams(pin: String): Array<Tlv> {
            val pinTlv = Tlv.createTlv(ParameterType.PIN.value, pin.toByteArray())
            return arrayOf(pinTlv)
        }
    }

    /**
     * Masks the PIN so logging the request never prints it.
     */
    override fun toString(): String {
        return "GetCredentialsRequest(pin='***')"
    }

}
