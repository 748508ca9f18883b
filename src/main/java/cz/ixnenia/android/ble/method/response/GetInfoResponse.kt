/*
 * Decodes the TLVs of a GET_INFO reply into a status, a counter, a key id and three text fields,
 * all in one ordered pass of the init block. Types it does not handle are ignored. Absent ones
 * stay null or UNKNOWN_STATUS, and a type seen twice keeps its last value.
 */
package cz.ixnenia.android.ble.method.response

import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.ParameterType
import cz.ixnenia.android.ble.constant.Status
import cz.ixnenia.android.ble.struct.Tlv
import java.nio.ByteBuffer
import java.util.Arrays

/**
 * Class for GET_INFO response.
 *
 * @param parameters TLVs with device info.
 */
class GetInfoResponse(parameters: List<Tlv>) : AbsResponse(Method.GET_INFO, parameters){
    var status: Status = Status.UNKNOWN_STATUS
    var counter: Short? = null
    var keyId: ByteArray? = null
    var name: String? = null
    var location: String? = null
    var version: String? = null

    init {
        parameters.forEach { parameter ->
            when(ParameterType.getParameter(parameter.type)) {
                // Only the first value byte is used for the status; any further bytes are ignored.
                ParameterType.STATUS -> status = Status.getStatus(parameter.value[0])
                // ByteBuffer reads the first two bytes big-endian, so value bytes 0x01 0x02 give a
                // counter of 258, and any extra bytes are ignored.
                ParameterType.COUNTER -> counter = ByteBuffer.wrap(parameter.value).short
                ParameterType.KEY_ID -> keyId = parameter.value
                ParameterType.NAME -> name = String(parameter.value)
                ParameterType.LOCATION -> location = String(parameter.value)
                ParameterType.VERSION -> version = String(parameter.value)
                else -> { }
            }
        }
    }

    override fun toString(): String = "GetInfoResponse(status=$status, counter=$counter, location=$location, name=$name, version=$version, keyId=${Arrays.toString(keyId)})"
}
