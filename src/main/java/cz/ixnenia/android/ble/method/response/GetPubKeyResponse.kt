/*
 * Reads a GET_PUB_KEY reply by scanning every TLV in the init block. It keeps the first byte of a
 * STATUS value as the status and the PUB_KEY bytes as they arrive, and ignores all other types.
 */
package cz.ixnenia.android.ble.method.response

import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.ParameterType
import cz.ixnenia.android.ble.constant.Status
import cz.ixnenia.android.ble.struct.Tlv

/**
 * Class for GET_PUB_KEY response.
 *
 * @param parameters TLVs with public key.
 */
class GetPubKeyResponse(parameters: List<Tlv>) : AbsResponse(Method.GET_PUB_KEY, parameters){
    var status: Status = Status.UNKNOWN_STATUS
    var pubkey: ByteArray? = null

    init {
        parameters.forEach { parameter ->
            when(ParameterType.getParameter(parameter.type)) {
                ParameterType.STATUS -> status = Status.getStatus(parameter.value[0])
                ParameterType.PUB_KEY -> pubkey = parameter.value
                else -> { }
            }
        }
    }

    /**
     * The key bytes are left out of the text; only the status is printed.
     */
    override fun toString(): String = "GetPubKeyResponse(status=$status)"
}
