/*
 * Decodes a START_SECURE reply into a status, a key id and random bytes through one pass over the
 * TLVs in the init block. Unknown types are skipped, and the last TLV of a given type wins.
 */
package cz.ixnenia.android.ble.method.response

import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.ParameterType
import cz.ixnenia.android.ble.constant.Status
import cz.ixnenia.android.ble.struct.Tlv
import java.util.Arrays

/**
 * Class for START SECURE response.
 *
 * @param parameters TLVs with secure start response.
 */
class StartSecureResponse(parameters: List<Tlv>) : AbsResponse(Method.START_SECURE, parameters){
    var status: Status = Status.UNKNOWN_STATUS
    var keyId: ByteArray? = null
    var random: ByteArray? = null

    init {
        parameters.forEach { parameter ->
            when(ParameterType.getParameter(parameter.type)) {
                ParameterType.STATUS -> status = Status.getStatus(parameter.value[0])
                ParameterType.RANDOM -> random = parameter.value
                ParameterType.KEY_ID -> keyId = parameter.value
                else -> {}
            }
        }
    }

    /**
     * Arrays.toString renders the random bytes as a list of signed decimal values, or as "null"
     * when no RANDOM TLV arrived; keyId is not printed.
     */
    override fun toString(): String = "StartSecureResponse(status=$status, random=${Arrays.toString(random)})"
}
