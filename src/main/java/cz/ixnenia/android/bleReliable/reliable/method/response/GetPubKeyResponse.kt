/*
 * Reads a get-public-key reply, keeping the status and the raw public key bytes. pubkey stays null
 * if the reply lacks PUB_KEY, and other types are only logged.
 */
package cz.ixnenia.android.bleReliable.reliable.method.response

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.constant.Status
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

class GetPubKeyResponse(parameters: List<Tlv>) : AbsResponse(Method.GET_PUB_KEY, parameters) {

    private val TAG = javaClass.simpleName

    var status: Status = Status.UNKNOWN_STATUS


    var pubkey: ByteArray? = null

    override fun toString() = "GetPubKeyResponse(status=$status)"

    init {
        for (t in parameters) {
            when (ParameterType.getParameter(t.type)) {
                ParameterType.STATUS -> status = Status.getStatus(t.value[0])
                // The bytes are stored as received, with no parsing or length check here.
                ParameterType.PUB_KEY -> pubkey = t.value
                else -> BleLogger.w(TAG, "Unknown parameter with id: ${t.type}")
            }
        }
    }

}
