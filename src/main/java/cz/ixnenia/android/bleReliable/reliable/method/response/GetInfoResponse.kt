/*
 * Reads a get-info reply into status, counter, key id, name, location and version. Absent fields
 * stay null, or UNKNOWN_STATUS for status. A later duplicate of a type overwrites the earlier one,
 * and unknown types are only logged.
 */
package cz.ixnenia.android.bleReliable.reliable.method.response

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.constant.Status
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv
import java.nio.ByteBuffer

class GetInfoResponse(parameters: List<Tlv>) : AbsResponse(Method.GET_INFO, parameters) {

    private val TAG = javaClass.simpleName

    var status: Status = Status.UNKNOWN_STATUS

    /**
     * Communication counter
     */
    var counter: Short? = null

    /**
     * Key identifier.
     */
    var keyId: ByteArray? = null

    var name: String? = null

    var location: String? = null

    var version: String? = null

    override fun toString() =
            "GetInfoResponse(status=$status, counter=$counter, location=$location, name=$name, version=$version," +
            " keyId=${keyId?.contentToString()})"

    init {
        for (t in parameters) {
            when (ParameterType.getParameter(t.type)) {
                // Only the first byte of the value decides the status.
                ParameterType.STATUS -> status = Status.getStatus(t.value[0])
                // Text values are decoded as UTF-8 by Kotlin's String(ByteArray).
                ParameterType.VERSION -> version = String(t.value)
                ParameterType.LOCATION -> location = String(t.value)
                ParameterType.NAME -> name = String(t.value)
                ParameterType.KEY_ID -> keyId = t.value
                // Reads the first two bytes big-endian, so 0x01 0x02 gives 258. A value shorter
                // than two bytes throws BufferUnderflowException.
                ParameterType.COUNTER -> counter = ByteBuffer.wrap(t.value).short
                else -> BleLogger.w(TAG, "Unknown parameter with id: ${t.type}")
            }
        }
    }

}
