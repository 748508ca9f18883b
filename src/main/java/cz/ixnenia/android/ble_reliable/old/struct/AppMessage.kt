/*
 * Builds and parses a framed message: a command byte, a reserved byte, a little-endian 16-bit
 * length, the payload, then a little-endian CRC-16 over all the bytes before it. createMessage
 * turns a request's parameters into the payload and computes the CRC. getMessageBytes lays the
 * frame out as bytes. reconstructMessage reads a frame back, recomputes the CRC and throws on
 * mismatch.
 */
package cz.ixnenia.android.ble_reliable.old.struct

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.old.method.request.AbsRequest
import cz.ixnenia.android.ble_reliable.shared.util.CrcUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder

class AppMessage (val appMessageHeader: AppMessageHeader, val message: ByteArray, val crc16: Short){

    fun getMessageBytes(): ByteArray {

        // The frame is six bytes plus the payload: for example, a 3-byte payload gives 9 bytes
        // (cmd, 0, 03 00, the payload, then the CRC low byte and high byte).
        val buffer = ByteBuffer.allocate(message.size + 6)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(appMessageHeader.cmd)
        buffer.put(appMessageHeader.reserved)
        buffer.putShort(appMessageHeader.length)
        buffer.put(message)
        buffer.putShort(crc16)

        return buffer.array()

    }

    companion object {

        val TAG = javaClass.simpleName

        fun createMessage(request: AbsRequest): AppMessage {

            val parameters = request.parameters

            val appMessageHeader = AppMessageHeader(request.getCmd(), request.getParametersLength())


            // The buffer is sized from getParametersLength, so parameters totalling more bytes
            // throw BufferOverflowException and fewer leave trailing zeros. It keeps ByteBuffer's
            // default big-endian order, so each parameter header is written big-endian.
            val parametersBuffer = ByteBuffer.allocate(request.getParametersLength().toInt())
            for (parameter in parameters) {
                parametersBuffer.putShort(parameter.getHeader())
                parametersBuffer.put(parameter.getValue())
            }
            val parametersBytes = parametersBuffer.array()

            // The CRC covers the four header bytes plus the payload, the same bytes
            // reconstructMessage rebuilds to check it.
            val crcBuffer = ByteBuffer.allocate(parametersBytes.size + 4)
            crcBuffer.order(ByteOrder.LITTLE_ENDIAN)
            crcBuffer.put(appMessageHeader.cmd)
            crcBuffer.put(appMessageHeader.reserved)
            crcBuffer.putShort(appMessageHeader.length)
            crcBuffer.put(parametersBytes)
            val crc16 = CrcUtil.calculateCrc16(crcBuffer.array())


            return AppMessage(appMessageHeader, parametersBytes, crc16)
        }

        fun reconstructMessage(data: ByteArray): AppMessage {

            BleLogger.e(TAG, "reconstructMessage")

            val buffer = ByteBuffer.wrap(data)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            val cmd = buffer.get()
            val reserved = buffer.get()
            val length = buffer.short
            // Data shorter than the declared length plus CRC throws BufferUnderflowException, and
            // any bytes after the CRC are ignored.
            val message = ByteArray(length.toInt())
            buffer.get(message)
            val crc = buffer.short

            val messageWithoutCrcBuffer = ByteBuffer.allocate(length + 4)

            messageWithoutCrcBuffer.order(ByteOrder.LITTLE_ENDIAN)
            messageWithoutCrcBuffer.put(cmd)
            messageWithoutCrcBuffer.put(reserved)
            messageWithoutCrcBuffer.putShort(length)
            messageWithoutCrcBuffer.put(message)

            val crc16 = CrcUtil.calculateCrc16(messageWithoutCrcBuffer.array())

            if (crc != crc16) {
                BleLogger.e(
                    TAG,
                    "throw RuntimeException(\"invalid crc\")"
                )
                throw RuntimeException("invalid crc")
            }

            // The reserved byte read from the data counts toward the CRC, but the returned
            // header's reserved is always 0.
            val appMessageHeader = AppMessageHeader(cmd, length)


            return AppMessage(appMessageHeader, message, crc16)
        }
    }
}
