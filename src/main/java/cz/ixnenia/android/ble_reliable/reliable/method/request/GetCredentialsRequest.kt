/*
 * Builds the get-credentials request, sending the PIN as a single TLV whose content is the PIN
 * string's bytes.
 */
package cz.ixnenia.android.ble_reliable.reliable.method.request

import cz.ixnenia.android.ble_reliable.reliable.constant.Method
import cz.ixnenia.android.ble_reliable.reliable.constant.ParameterType
import cz.ixnenia.android.ble_reliable.reliable.struct.Tlv

class GetCredentialsRequest(
    val pin: String
) : AbsRequest(
    cmd = Method.GET_CREDENTIALS.requestCode,
    parameters = createParams(pin)
) {

    /**
     * Masks the PIN so string output shows no digits.
     */
    override fun toString(): String {
        return "GetCredentialsRequest(pin=***)"
    }

    companion object {
        /**
         * Kotlin's toByteArray defaults to UTF-8, so a non-ASCII character takes more than one
         * byte of content.
         */
        private fun createParams(pin: String): Array<Tlv> {
            return arrayOf(
                Tlv.createTlv(paramTypeCode = ParameterType.PIN.value, content = pin.toByteArray())
            )
        }
    }


}
