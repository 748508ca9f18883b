/*
 * Holds the fields of a get-info reply, set once from the parsed parameters in the init block;
 * anything not sent keeps its default.
 */
package cz.ixnenia.android.bleReliable.old.method.response

import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.ParameterType
import cz.ixnenia.android.bleReliable.old.constant.Status
import cz.ixnenia.android.bleReliable.old.struct.Tlv
import java.nio.ByteBuffer

class GetInfoResponse(
    parameters: List<Tlv>
) : AbsResponse(Method.GET_INFO, parameters) {
    var status: Status = Status.UNKNOWN_STATUS

    var counter: Short? = null

    var keyId: ByteArray? = null

    var name: String? = null

    var location: String? = null

    var version: String? = null

    init {
        // Later parameters of the same type replace earlier ones.
        parameters.forEach {
            when (ParameterType.getParameter(it.type)) {
                ParameterType.KEY_ID -> keyId = it.value
                ParameterType.NAME -> name = String(it.value)
                ParameterType.LOCATION -> location = String(it.value)
                ParameterType.VERSION -> version = String(it.value)
                // Status comes from the first value byte only.
                ParameterType.STATUS -> status = Status.getStatus(it.value[0])
                // Reads the first two bytes big-endian, so 0x01 0x02 gives 258.
                ParameterType.COUNTER -> counter = ByteBuffer.wrap(it.value).short
                else -> {}
            }
        }
    }

    override fun toString(): String {
        // keyId prints as null when absent, otherwise as its byte list.
        return "GetInfoResponse(status=$status, counter=$counter, location=$location, name=$name, version=$version, keyId=${keyId.contentToString()})"
    }
}
