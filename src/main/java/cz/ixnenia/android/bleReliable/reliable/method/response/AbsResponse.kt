/*
 * Turns a received AppMessage into a typed response. The message body is split into TLV
 * parameters, then the header's command code picks the AbsResponse subclass that receives them.
 * The base class does not store the list; each subclass reads it in its own init block.
 */
package cz.ixnenia.android.bleReliable.reliable.method.response

import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.struct.AppMessage
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv
import java.nio.ByteBuffer

abstract class AbsResponse(val method: Method, parameters: List<Tlv>) {

    companion object {
        fun reconstructResponse(appMessage: AppMessage): AbsResponse {

            val header = appMessage.appMessageHeader
            val parametersBuffer = ByteBuffer.wrap(appMessage.message)
            // header.length is the byte count of the TLV area. Each parsed TLV subtracts its full
            // tlvLength until the count reaches zero or below.
            var remainingToParse = header.length.toInt()
            val parameters = mutableListOf<Tlv>()

            while (remainingToParse > 0) {
                val type = parametersBuffer.short
                // The value size comes from Tlv.getLength for the type, not from the stream. A
                // body shorter than expected throws BufferUnderflowException.
                val value = ByteArray(Tlv.getLength(type))
                parametersBuffer[value]
                val tlv = Tlv(type, value)
                parameters.add(tlv)
                remainingToParse -= tlv.tlvLength
            }

            return when (Method.getForResponseCode(header.cmd)) {
                // The UNKNOWN response code gets an anonymous subclass with no fields.
                Method.UNKNOWN -> object : AbsResponse(Method.UNKNOWN, parameters) {}
                Method.NOTIFY -> NotifyResponse(parameters)
                Method.GET_INFO -> GetInfoResponse(parameters)
                Method.IDENTIFY -> IdentifyResponse(parameters)
                Method.START_SECURE -> StartSecureResponse(parameters)
                Method.GET_PUB_KEY -> GetPubKeyResponse(parameters)
                Method.GET_CREDENTIALS -> GetCredentialsResponse(parameters)
                Method.PHONE_INFO -> PhoneInfoResponse(parameters)
                Method.CREDENTIALS_INFO -> CredentialsInfoResponse(parameters)
            }
        }
    }
}
