/*
 * Builds a credentials request that carries the PIN as its single TLV parameter.
 */
package cz.ixnenia.android.ble.method.request

import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.ParameterType
import cz.ixnenia.android.ble.struct.Tlv

class GetCredentialsRequest(
    val pin: String
) : AbsRequest(
    cmd = Method.GET_CREDENTIALS.requestCode!!,
    parameters = createParams(pin)
) {
    companion object {
        /**
         * The PIN is encoded with toByteArray's default charset, UTF-8.
         */
        private fun createParams(pin: String): Array<Tlv> = arrayOf(
            Tlv.createTlv(
                ParameterType.PIN.value,
                pin.toByteArray()
            )
        )
    }

    /**
     * Leaves the PIN out of the printed text.
     */
    override fun toString(): String = "GetCredentialsRequest()"
}
