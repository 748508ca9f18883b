/*
 * Maps an IDENTIFY reply to a single status. The init block checks each TLV and converts the first
 * byte of a STATUS value, ignoring other types. With no STATUS TLV the status stays
 * UNKNOWN_STATUS, and if several arrive the last one wins.
 */
package cz.ixnenia.android.ble.method.response

import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.ParameterType
import cz.ixnenia.android.ble.constant.Status
import cz.ixnenia.android.ble.struct.Tlv

/**
 * Class for IDENTIFY response.
 *
 * @param parameters TLVs with identification response.
 */
class IdentifyResponse(parameters: List<Tlv>) : AbsResponse(Method.IDENTIFY, parameters){
    var status: Status = Status.UNKNOWN_STATUS

    init {
        parameters.forEach { parameter ->
            when(ParameterType.getParameter(parameter.type)) {
                ParameterType.STATUS -> status = Status.getStatus(parameter.value[0])
                else -> { }
            }
        }
    }

    override fun toString(): String = "IdentifyResponse(status=$status)"
}
