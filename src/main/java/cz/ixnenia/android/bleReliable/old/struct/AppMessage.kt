/*
 * Builds, serializes and parses a framed message: a command byte, a reserved byte, a little-endian
 * 16-bit payload length, the payload of concatenated TLVs, and a little-endian CRC16.
 * createMessage packs a request's TLVs and computes the CRC over the header plus the payload.
 * messageBytes emits that wire form, and reconstructMessage reads it back, recomputes the CRC the
 * same way and throws a RuntimeException on mismatch. Both directions hash the same four header
 * bytes before the payload, so they must change together.
 */
package cz.ixnenia.android.bleReliable.old.struct

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.old.method.request.AbsRequest
import cz.ixnenia.android.bleReliable.shared.util.CrcUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder

class AppMessage(
    val appMessageHeader: AppMessageHeader,
    val message: ByteArray,
    val crc16: Short
) {
    companion object {
        val TAG = javaClass.simpleName

        fun createMessage(request: AbsRequest): AppMessage {
            val tlvs = request.parameters
            val header = AppMessageHeader(request.cmd, request.getParametersLength())

            // Sized to the request's declared parameter length: TLVs longer than that throw
            // BufferOverflowException, and shorter ones leave trailing zero bytes. The buffer
            // keeps ByteBuffer's default big-endian order for each TLV header.
            val stackBuffer = ByteBuffer.allocate(request.getParametersLength().toInt())
            for (tlv in tlvs) {
                stackBuffer.putShort(tlv.header)
                stackBuffer.put(tlv.value)
            }
            val message = stackBuffer.array()

            // cmd + reserved + length (2 bytes) + message
            val crcBuffer = ByteBuffer.allocate(message.size + 4)
            crcBuffer.order(ByteOrder.LITTLE_ENDIAN)
            crcBuffer.put(header.cmd)
            crcBuffer.put(header.reserved)
            crcBuffer.putShort(header.length)
            crcBuffer.put(message)

            val crc16 = CrcUtil.calculateCrc16(crcBuffer.array())

            return AppMessage(header, message, crc16)
        }

        fun reconstructMessage(data: ByteArray): AppMessage {
            BleLogger.e(TAG, "reconstructMessage")
            val buffer = ByteBuffer.wrap(data)
            buffer.order(ByteOrder.LITTLE_ENDIAN)

            // Truncated input throws BufferUnderflowException, bytes after the CRC are ignored,
            // and a negative length makes the array allocation fail.
            val cmd = buffer.get()
            val reserved = buffer.get()
            val length = buffer.short

            val messageBytes = ByteArray(length.toInt())
            buffer.get(messageBytes)

            val crc16 = buffer.short

            val crcBuffer = ByteBuffer.allocate(length + 4)
            crcBuffer.order(ByteOrder.LITTLE_ENDIAN)
            crcBuffer.put(cmd)
            crcBuffer.put(reserved)
            crcBuffer.putShort(length)
            crcBuffer.put(messageBytes)

            if (crc16 != CrcUtil.calculateCrc16(crcBuffer.array())) {
                BleLogger.e(TAG, "throw RuntimeException(\"invalid crc\")")
                throw RuntimeException("invalid crc")
            }
            val appMessageHeader = AppMessageHeader(cmd, length)

            return AppMessage(appMessageHeader, messageBytes, crc16)
        }
    }

    val messageBytes: ByteArray
        get() {
            // Example: a 3-byte payload gives 1+1+2+3+2 = 9 bytes.
            val buffer = ByteBuffer.allocate(1 + 1 + 2 + message.size + 2)
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            buffer.put(appMessageHeader.cmd)
            buffer.put(appMessageHeader.reserved)
            buffer.putShort(appMessageHeader.length)
            buffer.put(message)
            buffer.putShort(crc16)
            return buffer.array()
        }

}
