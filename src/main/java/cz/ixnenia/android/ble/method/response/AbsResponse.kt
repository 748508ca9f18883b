package cz.ixnenia.android.ble.method.response

import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.struct.AppMessage
import cz.ixnenia.android.ble.struct.Tlv
import java.nio.ByteBuffer

/**
 * Abstract class for general response obtained (form a device) on [AppMessage]
 *
 * TLVs within a response message are down cast to specific parameters, based on the particular incoming response.
 * When some parameter type isn't mandatory in all possible responses, it's still returned (null), but shown as nullable var (parameter will stay = null).
 */
abstract class AbsResponse(val method: Method, parameters: List<Tlv>) {
    companion object {
        /**
         * Translates APP Message payload into suitable response object.
         *
         * Iterates payload content with TLV boundaries and based on response code translates those TLV into suitable response object.
         * @param appMessage APP Message from which to translate TLVs to response object.
         * @return Translated response. Typed according to reponse cmd from header.
         */
        fun reconstructResponse(appMessage: AppMessage): AbsResponse {
            val appMessageHeader = appMessage.appMessageHeader
            // ByteBuffer reads big-endian by default, so each type short is taken high byte first.
            val buffer = ByteBuffer.wrap(appMessage.message)
            var tlvLength = appMessageHeader.length
            val parameters = ArrayList<Tlv>()
            // At least two bytes are needed for a type. The header length counts down the bytes
            // still expected, so either limit ends the loop.
            while (tlvLength > 0 && buffer.remaining() >= 2) {
                val type = buffer.short
                // The value length comes from the type itself, not from the stream.
                val valueLength = Tlv.getLength(type)
                // An unknown size, or one longer than what remains, ends parsing, and the TLVs
                // read so far are still returned. For example, 3 bytes left and a length of 4
                // stops here.
                if (valueLength < 0 || valueLength > buffer.remaining()) {
                    break
                }
                val value = ByteArray(valueLength)
                buffer.get(value)
                val parameter = Tlv(type, value)
                parameters.add(parameter)
                // A non-positive size would never reduce tlvLength, so parsing stops.
                if (parameter.tlvLength <= 0) {
                    break
                }
                tlvLength -= parameter.tlvLength
            }

            val method = Method.getForResponseCode(appMessageHeader.cmd)
            // There is no else branch, so a new Method constant must get a case here.
            return when (method) {
                Method.NOTIFY -> NotifyResponse(parameters)
                Method.GET_INFO -> GetInfoResponse(parameters)
                Method.IDENTIFY -> IdentifyResponse(parameters)
                Method.START_SECURE -> StartSecureResponse(parameters)
                Method.GET_CREDENTIALS -> GetCredentialsResponse(parameters)
                Method.GET_PUB_KEY -> GetPubKeyResponse(parameters)
                // Unknown codes still give a response that carries the raw TLVs.
                Method.UNKNOWN ->
                    object : AbsResponse(method, parameters) {}
            }
        }
    }
}
