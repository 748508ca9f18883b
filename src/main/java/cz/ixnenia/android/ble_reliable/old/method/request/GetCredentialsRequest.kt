/*
 * Builds the GET_CREDENTIALS request, which carries the PIN as a single PIN-typed TLV, while
 * toString hides the PIN.
 */
package cz.ixnenia.android.ble_reliable.old.method.request

import cz.ixnenia.android.ble_reliable.old.constant.Method
import cz.ixnenia.android.ble_reliable.old.constant.ParameterType
import cz.ixnenia.android.ble_reliable.old.struct.Tlv

class GetCredentialsRequest(val pin: String) : AbsRequest(Method.GET_CREDENTIALS.requestCode!!, createParams(pin)) {

    override fun toString(): String {
        return "GetCredentialsRequest(pin=***)"
    }

    companion object {
        private fun createParams(pin: String): Array<Tlv> {
            // Kotlin's toByteArray encodes as UTF-8, so a non-ASCII PIN gives more bytes than
            // characters.
            return arrayOf(Tlv.createTlv(ParameterType.PIN.value, pin.toByteArray()))
        }
    }


}
