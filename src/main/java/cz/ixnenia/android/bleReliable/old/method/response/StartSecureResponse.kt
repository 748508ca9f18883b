/*
 * Holds the status, key id and random bytes of a start-secure reply, set once from the parsed
 * parameters in the init block.
 */
package cz.ixnenia.android.bleReliable.old.method.response

import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.ParameterType
import cz.ixnenia.android.bleReliable.old.constant.Status
import cz.ixnenia.android.bleReliable.old.struct.Tlv

class StartSecureResponse(
    parameters: List<Tlv>
) : AbsResponse(Method.START_SECURE, parameters) {
    var status: Status = Status.UNKNOWN_STATUS

    var keyId: ByteArray? = null

    var random: ByteArray? = null

    init {
        // A repeated parameter type keeps the last value, and unused types are skipped.
        parameters.forEach {
            when (ParameterType.getParameter(it.type)) {
                ParameterType.KEY_ID -> keyId = it.value
                ParameterType.RANDOM -> random = it.value
                ParameterType.STATUS -> status = Status.getStatus(it.value[0])
                else -> {}
            }
        }
    }

    override fun toString(): String {
        // random prints as null when absent, and keyId is left out.
        return "StartSecureResponse(status=$status, random=${random.contentToString()})"
    }
}
