/*
 * Holds the event and optional reason of a notify message, each decoded from the first byte of its
 * parameter during construction.
 */
package cz.ixnenia.android.bleReliable.old.method.response

import cz.ixnenia.android.bleReliable.old.constant.Event
import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.ParameterType
import cz.ixnenia.android.bleReliable.old.constant.Reason
import cz.ixnenia.android.bleReliable.old.struct.Tlv

class NotifyResponse(
    parameters: List<Tlv>
) : AbsResponse(Method.NOTIFY, parameters) {
    /**
     * Defaults to UNKNOWN_EVENT when no event parameter is present.
     */
    var event: Event = Event.UNKNOWN_EVENT

    /**
     * Null means the message carried no reason parameter.
     */
    var reason: Reason? = null

    init {
        parameters.forEach {
            when (ParameterType.getParameter(it.type)) {
                ParameterType.EVENT -> event = Event.getEvent(it.value[0])
                ParameterType.REASON -> reason = Reason.getReason(it.value[0])
                else -> {}
            }
        }
    }

    override fun toString(): String {
        return "NotifyResponse(event=$event, reason=$reason)"
    }
}
