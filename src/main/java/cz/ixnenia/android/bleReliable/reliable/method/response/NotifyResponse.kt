/*
 * Turns the TLV parameters of a NOTIFY message from the tag into typed fields. Each parameter's
 * type is resolved through ParameterType. For event, reason and credential, only the first value
 * byte is decoded into its enum, and other types are logged and skipped. Fields with no matching
 * parameter keep their defaults.
 */
package cz.ixnenia.android.bleReliable.reliable.method.response

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.constant.Credential
import cz.ixnenia.android.bleReliable.reliable.constant.Event
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.constant.Reason
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

/** struct representing notify response from tag */

class NotifyResponse(parameters: List<Tlv>) : AbsResponse(Method.NOTIFY, parameters) {

    private val TAG = javaClass.simpleName
    var event = Event.UNKNOWN_EVENT
    var credential: Credential? = null
    var reason: Reason? = null

    init {
        // Parameters are handled in list order, so a repeated type leaves the last one's value,
        // and an empty value array throws on the index.
        parameters.forEach { tlv ->
            when (ParameterType.getParameter(tlv.type)) {
                ParameterType.EVENT ->
                    event = Event.getEvent(tlv.value[0])

                ParameterType.REASON ->
                    reason = Reason.getReason(tlv.value[0])

                ParameterType.CREDENTIAL ->
                    credential = Credential.getCredential(tlv.value[0])

                else ->
                    BleLogger.w(TAG, "Unknown parameter with id: ${tlv.type.toInt()}")
            }
        }
    }

    override fun toString(): String {
        return "NotifyResponse(event=$event, reason=$reason, credential=$credential)"
    }

}
