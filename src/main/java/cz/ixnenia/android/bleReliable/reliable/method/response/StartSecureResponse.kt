/*
 * Collects the status, key id and random bytes from the TLV parameters of a START_SECURE reply.
 * Status is decoded from the first value byte, while RANDOM and KEY_ID keep the whole value array.
 * Unknown types are logged and skipped, and absent ones stay at their defaults.
 */
package cz.ixnenia.android.bleReliable.reliable.method.response

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.constant.Status
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

/** struct representing start secure response from tag */

class StartSecureResponse(parameters: List<Tlv>) : AbsResponse(Method.START_SECURE, parameters) {

    private val TAG = javaClass.simpleName
    var status = Status.UNKNOWN_STATUS
    var keyId: ByteArray? = null
    var random: ByteArray? = null

    init {
        parameters.forEach { tlv ->
            when (ParameterType.getParameter(tlv.type)) {
                ParameterType.STATUS ->
                    status = Status.getStatus(tlv.value[0])

                ParameterType.RANDOM ->
                    random = tlv.value

                ParameterType.KEY_ID ->
                    keyId = tlv.value

                else ->
                    BleLogger.w(TAG, "Unknown parameter with id: ${tlv.type.toInt()}")
            }
        }
    }

    /**
     * contentToString prints the bytes themselves rather than the array reference, and gives
     * "null" when no RANDOM parameter arrived.
     */
    override fun toString(): String {
        return "StartSecureResponse(status=$status, random=${random.contentToString()})"
    }

}
