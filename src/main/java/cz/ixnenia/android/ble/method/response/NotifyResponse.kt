/*
 * Decodes a NOTIFY message into an event and an optional reason. Each TLV is checked in order:
 * EVENT and REASON both use only their first value byte, other types are skipped, and a repeated
 * type keeps its last value.
 */
package cz.ixnenia.android.ble.method.response

import cz.ixnenia.android.ble.constant.Event
import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.ParameterType
import cz.ixnenia.android.ble.constant.Reason
import cz.ixnenia.android.ble.struct.Tlv

/**
 * Class for NOTIFY response.
 *
 * @param parameters TLVs with notify information.
 */
class NotifyResponse(parameters: List<Tlv>) : AbsResponse(Method.NOTIFY, parameters){
    var event: Event = Event.UNKNOWN_EVENT
    /**
     * Stays null when the message carries no REASON TLV, whereas event falls back to
     * UNKNOWN_EVENT.
     */
    var reason: Reason? = null

    init {
        parameters.forEach { parameter ->
            when(ParameterType.getParameter(parameter.type)) {
                ParameterType.EVENT -> event = Event.getEvent(parameter.value[0])
                ParameterType.REASON -> reason = Reason.getReason(parameter.value[0])
                else -> { }
            }
        }
    }

    override fun toString(): String = "NotifyResponse(event=$event, reason=$reason)"
}
