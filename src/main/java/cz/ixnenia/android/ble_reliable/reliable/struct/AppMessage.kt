/*
 * Builds, parses and serializes framed BLE application messages laid out as a command byte, a
 * reserved byte, a little-endian 16-bit payload length, the payload and a little-endian CRC16 over
 * everything before it. createMessage assembles the payload from a request's parameters and
 * computes the CRC. reconstructMessage validates received bytes and rebuilds the message.
 * getMessageBytes turns a message back into wire bytes. Invalid input is logged and rejected by
 * throwing RuntimeException.
 */
package cz.ixnenia.android.ble_reliable.reliable.struct

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.reliable.method.request.AbsRequest
import cz.ixnenia.android.ble_reliable.shared.util.CrcUtil

import java.nio.ByteBuffer
import java.nio.ByteOrder

class AppMessage(
    val appMessageHeader: AppMessageHeader,
    val message: ByteArray,
    val crc16: Short
) {
    companion object {
        val TAG = javaClass.simpleName

        fun createMessage(
            request: AbsRequest,
            mac: String,
            deviceName: String
        ): AppMessage {
            BleLogger.v(
                TAG,
                "createMessage, name: $deviceName, mac: $mac"
            )

            val parameters = request.getParameters()
            val cmd = request.getCmd()
            val length = request.getParametersLength()
            val appMessageHeader = AppMessageHeader(cmd, length)

            // Each parameter is written as its 2-byte header followed by its value bytes, in
            // ByteBuffer's default big-endian order. The buffer is sized by getParametersLength,
            // so a larger real total throws BufferOverflowException and a smaller one leaves
            // trailing zero bytes.
            val messageBuffer = ByteBuffer.allocate(request.getParametersLength().toInt())
            for (parameter in parameters) {
                messageBuffer.putShort(parameter.header)
                messageBuffer.put(parameter.value)
            }
            val message = messageBuffer.array()

            //allocate(headerLength + message)
            val buffer = ByteBuffer.allocate(message.size + 4)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            buffer.put(appMessageHeader.cmd)
            buffer.put(appMessageHeader.reserved)
            buffer.putShort(appMessageHeader.length)
            buffer.put(message)
            val headerMessage = buffer.array()

            val crc16 = CrcUtil.calculateCrc16(headerMessage)

            return AppMessage(appMessageHeader, message, crc16)
        }

        fun reconstructMessage(data: ByteArray, mac: String, deviceName: String): AppMessage {
            BleLogger.v(
                TAG,
                "reconstructMessage, name: $deviceName, mac: $mac"
            )

            // Six bytes is the smallest frame: 4 header bytes, an empty payload and 2 CRC bytes.
            if (data.size < 6) {
                BleLogger.v(
                    TAG,
                    "invalid length, name: $deviceName, mac: $mac"
                )
                throw RuntimeException("invalid length")
            }

            val receivedMessageBuffer = ByteBuffer.wrap(data)
            receivedMessageBuffer.order(ByteOrder.LITTLE_ENDIAN)
            val cmd = receivedMessageBuffer.get()
            val reserved = receivedMessageBuffer.get()
            val length = receivedMessageBuffer.getShort()
            // Length is read as a signed short, so declared lengths above 32767 come out negative
            // and are rejected. Bytes past the payload and CRC are ignored. With 10 bytes and
            // length 4, 6 bytes remain after the header, which is exactly enough.
            if (length < 0 || receivedMessageBuffer.remaining() < length.toInt() + 2) {
                BleLogger.v(
                    TAG,
                    "invalid length, name: $deviceName, mac: $mac"
                )
                throw RuntimeException("invalid length")
            }
            val payload = ByteArray(length.toInt())
            receivedMessageBuffer.get(payload)
            val crc16 = receivedMessageBuffer.getShort()

            //crc of header message without crc
            val crcBuffer = ByteBuffer.allocate(length + 4)
            crcBuffer.order(ByteOrder.LITTLE_ENDIAN)
            crcBuffer.put(cmd)
            crcBuffer.put(reserved)
            crcBuffer.putShort(length)
            crcBuffer.put(payload)

            val crc16Calculated = CrcUtil.calculateCrc16(crcBuffer.array())

            if (crc16 == crc16Calculated) {
                val header = AppMessageHeader(cmd, length)
                return AppMessage(header, payload, crc16Calculated)
            } else {
                BleLogger.v(
                    TAG,
                    "invalid crc, name: $deviceName, mac: $mac"
                )
                throw RuntimeException("invalid crc")
            }
        }
    }

    fun getMessageBytes(): ByteArray {
        //allocate(headerLength + message + crc16Length)
        val buffer = ByteBuffer.allocate(message.size + 6)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(appMessageHeader.cmd)
        buffer.put(appMessageHeader.reserved)
        buffer.putShort(appMessageHeader.length)
        buffer.put(message)
        buffer.putShort(crc16)

        return buffer.array()
    }
}
