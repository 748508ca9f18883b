/*
 * Rebuilds a typed response from a received application message. The body is read as back-to-back
 * parameters. Each is a 2-byte type followed by a value whose size the type alone fixes. The
 * header's command code then selects the subclass that unpacks them.
 */
package cz.ixnenia.android.bleReliable.old.method.response

import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.struct.AppMessage
import cz.ixnenia.android.bleReliable.old.struct.AppMessageHeader
import cz.ixnenia.android.bleReliable.old.struct.Tlv
import java.nio.ByteBuffer

abstract class AbsResponse(val method: Method, parameters: List<Tlv>) {
    companion object {
        fun reconstructResponse(
            appMessage: AppMessage
        ): AbsResponse {
            val appMessageHeader = appMessage.appMessageHeader
            val byteBuffer = ByteBuffer.wrap(appMessage.message)
            var leftToBeRead = appMessageHeader.length.toInt()
            val parameters = mutableListOf<Tlv>()

            while (leftToBeRead > 0 && byteBuffer.remaining() >= Short.SIZE_BYTES) {
                val type: Short = byteBuffer.short
                // An unknown type (negative length), or a value longer than the bytes left, ends
                // parsing and keeps the earlier parameters; 3 bytes left with a length of 4 stops
                // here.
                val length = Tlv.getLength(type)
                if (length < 0 || length > byteBuffer.remaining()) {
                    break
                }
                val value = ByteArray(length)
                byteBuffer[value]

                val tlv = Tlv(type, value)
                parameters += tlv

                leftToBeRead -= tlv.tlvLength
            }

            // This only resolves the method: for UNKNOWN this bare instance is returned, and every
            // other method builds its subclass from the same list.
            return object : AbsResponse(
                Method.getForResponseCode(appMessageHeader.cmd),
                parameters
            ) {}.run {
                when (method) {
                    Method.GET_CREDENTIALS -> GetCredentialsResponse(parameters)
                    Method.GET_PUB_KEY -> GetPubKeyResponse(parameters)
                    Method.IDENTIFY -> IdentifyResponse(parameters)
                    Method.START_SECURE -> StartSecureResponse(parameters)
                    Method.GET_INFO -> GetInfoResponse(parameters)
                    Method.NOTIFY -> NotifyResponse(parameters)
                    Method.UNKNOWN -> this
                }
            }
        }
    }
}
