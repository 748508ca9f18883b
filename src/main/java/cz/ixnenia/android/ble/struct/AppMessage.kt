/*
 * Builds and parses framed messages made of a 4-byte header (command, reserved byte, little-endian
 * payload length), the payload, and a 2-byte CRC over header plus payload. createMessage
 * serializes a request's parameters, reconstructMessage checks received bytes, and getMessageBytes
 * gives the wire form from either.
 */
package cz.ixnenia.android.ble.struct

import cz.ixnenia.android.ble.method.request.AbsRequest
import cz.ixnenia.android.ble.util.CrcUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
Struct AppMessage_struct {
    AppMessageHeader_struct msgHeader;		//4 bytes
    uint16 crc;								//2 bytes
}
 */
class AppMessage(val appMessageHeader: AppMessageHeader, val message: ByteArray, val crc16: Short) {

    companion object {

        fun createMessage(request: AbsRequest): AppMessage {
            val parameters = request.parameters
            val cmd = request.cmd
            val parametersLength = request.parametersLength
            val messageHeader = AppMessageHeader(cmd, parametersLength)

            // build message
            val messageByteBuffer = ByteBuffer.allocate(request.parametersLength.toInt())
            for (requestParameter in parameters) {
                messageByteBuffer.putShort(requestParameter.header)
                messageByteBuffer.put(requestParameter.value)
            }

            val messageData = messageByteBuffer.array()

            val resultBleBuffer = ByteBuffer.allocate(4 + messageData.size)
            resultBleBuffer.order(ByteOrder.LITTLE_ENDIAN)
            resultBleBuffer.put(messageHeader.cmd)
            resultBleBuffer.put(messageHeader.reserved)
            resultBleBuffer.putShort(messageHeader.length)
            resultBleBuffer.put(messageData)

            // The CRC covers only the 4 header bytes and the payload; for example, a 6-byte
            // payload gives a 10-byte CRC input and a 12-byte frame.
            val calculateCrc = CrcUtil.calculateCrc(resultBleBuffer.array())
            return AppMessage(messageHeader, messageData, calculateCrc)
        }

        fun reconstructMessage(data: ByteArray): AppMessage {
            val buffer = ByteBuffer.wrap(data)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            val cmd: Byte = buffer.get()
            val reserved: Byte = buffer.get()
            val length: Short = buffer.getShort()
            // A length above 32767 reads as a negative short and fails when this array is created;
            // a truncated frame throws BufferUnderflowException on the reads.
            val message = ByteArray(length.toInt())
            buffer.get(message)
            val crc16: Short = buffer.getShort()

            val bleBuffer = ByteBuffer.allocate(4 + length)
            bleBuffer.order(ByteOrder.LITTLE_ENDIAN)

            bleBuffer.put(cmd)
            bleBuffer.put(reserved)
            bleBuffer.putShort(length)
            bleBuffer.put(message)

            val calculateCrc = CrcUtil.calculateCrc(bleBuffer.array())

            if (crc16 != calculateCrc)
                throw RuntimeException("invalid crc")

            // The received reserved byte counts toward the CRC check, but the rebuilt header
            // resets it to zero.
            val header = AppMessageHeader(cmd, length)
            return AppMessage(header, message, calculateCrc)
        }

    }

    fun getMessageBytes(): ByteArray {
        // The six extra bytes hold the 4-byte header and the trailing CRC.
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
