/*
 * Holds the single status of an identify reply, read from the parsed parameters when the object is
 * built.
 */
package cz.ixnenia.android.bleReliable.old.method.response

import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.ParameterType
import cz.ixnenia.android.bleReliable.old.constant.Status
import cz.ixnenia.android.bleReliable.old.struct.Tlv

class IdentifyResponse(
    parameters: List<Tlv>
) : AbsResponse(Method.IDENTIFY, parameters) {
    /**
     * Remains UNKNOWN_STATUS if the reply carries no status parameter.
     */
    var status: Status = Status.UNKNOWN_STATUS

    init {
        parameters.forEach {
            when (ParameterType.getParameter(it.type)) {
                // Maps only the first value byte, and other parameter types are ignored.
                ParameterType.STATUS -> status = Status.getStatus(it.value[0])
                else -> {}
            }
        }
    }

    override fun toString(): String {
        return "IdentifyResponse(status=$status)"
    }
}
