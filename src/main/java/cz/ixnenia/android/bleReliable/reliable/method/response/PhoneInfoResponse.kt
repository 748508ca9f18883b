/*
 * Reads the status out of the TLV parameters of a PHONE_INFO reply, decoding only the first byte
 * of the STATUS value; every other parameter type is logged and ignored.
 */
package cz.ixnenia.android.bleReliable.reliable.method.response

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.constant.Status
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

/** struct representing phone info response from tag */

class PhoneInfoResponse(parameters: List<Tlv>) : AbsResponse(Method.PHONE_INFO, parameters) {

    private val TAG = javaClass.simpleName
    /**
     * Stays UNKNOWN_STATUS when no STATUS parameter arrives; with several, the last one wins.
     */
    var status = Status.UNKNOWN_STATUS

    init {
        parameters.forEach { tlv ->
            when (ParameterType.getParameter(tlv.type)) {
                ParameterType.STATUS ->
                    status = Status.getStatus(tlv.value[0])

                else ->
                    BleLogger.w(TAG, "Unknown parameter with id: ${tlv.type.toInt()}")
            }
        }
    }

    override fun toString(): String {
        return "PhoneInfoResponse(status=$status)"
    }

}
