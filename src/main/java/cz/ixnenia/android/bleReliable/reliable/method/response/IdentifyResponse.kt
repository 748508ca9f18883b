/*
 * Reads an identify reply whose only recognized parameter is the status. Every other type is
 * logged as a warning and skipped.
 */
package cz.ixnenia.android.bleReliable.reliable.method.response

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.constant.Status
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

class IdentifyResponse(parameters: List<Tlv>) : AbsResponse(Method.IDENTIFY, parameters) {

    private val TAG = javaClass.simpleName

    var status: Status = Status.UNKNOWN_STATUS

    override fun toString() = "IdentifyResponse(status=$status)"

    init {
        for (t in parameters) {
            when (ParameterType.getParameter(t.type)) {
                // Status comes from the first value byte, so an empty value throws. A missing
                // STATUS leaves UNKNOWN_STATUS.
                ParameterType.STATUS -> status = Status.getStatus(t.value[0])
                else -> BleLogger.w(TAG, "Unknown parameter with id: ${t.type}")
            }
        }
    }

}
