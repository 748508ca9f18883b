/*
 * Reads a credentials-info reply, keeping only the status parameter and logging a warning for any
 * other type.
 */
package cz.ixnenia.android.bleReliable.reliable.method.response

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.constant.Status
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

class CredentialsInfoResponse(parameters: List<Tlv>) : AbsResponse(Method.CREDENTIALS_INFO, parameters) {

    private val TAG = javaClass.simpleName

    /**
     * This is declared above init because Kotlin runs initializers in textual order, so the init
     * loop's assignment is not reset to the default afterwards.
     */
    var status: Status = Status.UNKNOWN_STATUS

    override fun toString() = "CredentialsInfoResponse(status=$status)"

    init {
        for (t in parameters) {
            when (ParameterType.getParameter(t.type)) {
                // Status comes from the first value byte, and an empty value throws. A repeated
                // STATUS overrides the earlier one.
                ParameterType.STATUS -> status = Status.getStatus(t.value[0])
                else -> BleLogger.w(TAG, "Unknown parameter with id: ${t.type}")
            }
        }
    }

}
