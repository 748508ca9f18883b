/*
 * Builds and parses framed app messages: a 4-byte header (cmd, reserved, little-endian payload
 * length), the TLV payload, then a little-endian CRC16. createMessage turns an AbsRequest's TLV
 * list into a frame and computes its CRC. reconstructMessage parses received bytes and recomputes
 * that CRC before accepting them. getMessageBytes serialises either result for sending.
 */
package cz.ixnenia.android.bleReliable.reliable.struct

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.method.request.AbsRequest
import cz.ixnenia.android.bleReliable.shared.util.CrcUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * crc16 always covers the 4 header bytes plus message, never itself.
 */
class AppMessage(val appMessageHeader: AppMessageHeader, val message: ByteArray, private val crc16: Short) {
    fun getMessageBytes() : ByteArray {
        // 6 = 4 header bytes + 2 CRC bytes, so a 3-byte payload gives a 9-byte frame.
        val output = ByteBuffer.allocate(6 + message.size)
        output.order(ByteOrder.LITTLE_ENDIAN)
        output.put(appMessageHeader.cmd)
        output.put(appMessageHeader.reserved)
        output.putShort(appMessageHeader.length)
        output.put(message)
        output.putShort(crc16)
        return output.array()
    }

    companion object {
        @Suppress("JAVA_CLASS_ON_COMPANION")
        val TAG: String = javaClass.simpleName

        fun createMessage(absRequest: AbsRequest, mac: String, name: String) : AppMessage {
            BleLogger.v(TAG, "createMessage, name: $name, mac: $mac")
            val tlvList = absRequest.parameters
            val cmd = absRequest.cmd
            val length = absRequest.parametersLength
            val tlvMessageHeader = AppMessageHeader(cmd, length)
            // Uses the default big-endian order, so each TLV header short is written big-endian,
            // unlike the little-endian outer length. parametersLength must equal the total bytes
            // of all TLVs: if it is smaller, put throws BufferOverflowException; if it is larger,
            // trailing zero bytes are sent.
            val tmpByteBuffer = ByteBuffer.allocate(absRequest.parametersLength.toInt())

            for (tlv in tlvList) {
                tmpByteBuffer.putShort(tlv.header)
                tmpByteBuffer.put(tlv.value)
            }
            val tlvBytes = tmpByteBuffer.array()
            val outputByteBuffer = ByteBuffer.allocate(4 + tlvBytes.size)
            outputByteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            outputByteBuffer.put(tlvMessageHeader.cmd)
            outputByteBuffer.put(tlvMessageHeader.reserved)
            outputByteBuffer.putShort(tlvMessageHeader.length)
            outputByteBuffer.put(tlvBytes)
            val tmpArray = outputByteBuffer.array()
            // CRC input is header + payload, the same bytes reconstructMessage recomputes over.
            val crc = CrcUtil.calculateCrc16(tmpArray)

            return AppMessage(tlvMessageHeader, tlvBytes, crc)
        }

        fun reconstructMessage(array: ByteArray, mac: String, name: String) : AppMessage {
            BleLogger.v(TAG, "reconstructMessage, name: $name, mac: $mac")
            val tmpByteBuffer = ByteBuffer.wrap(array)
            tmpByteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            // A frame shorter than its declared length throws BufferUnderflowException. Any bytes
            // after the CRC are ignored.
            val cmd = tmpByteBuffer.get()
            val reserved = tmpByteBuffer.get()
            val length = tmpByteBuffer.short
            // A length read as a negative short makes ByteArray throw NegativeArraySizeException.
            val tlvBytes = ByteArray(length.toInt())
            tmpByteBuffer.get(tlvBytes)
            val crc = tmpByteBuffer.short
            val outputByteBuffer = ByteBuffer.allocate(4 + length)
            outputByteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            outputByteBuffer.put(cmd)
            outputByteBuffer.put(reserved)
            outputByteBuffer.putShort(length)
            outputByteBuffer.put(tlvBytes)
            val tmpArray = outputByteBuffer.array()
            val crcCalculated = CrcUtil.calculateCrc16(tmpArray)
            // The received reserved byte counts in the CRC, but the returned header always holds
            // reserved 0.
            if (crc == crcCalculated) {
                val tlvMessageHeader = AppMessageHeader(cmd, length)
                return AppMessage(tlvMessageHeader, tlvBytes, crcCalculated)
            } else {
                BleLogger.v(TAG, "invalid crc, name: $name, mac: $mac")
                // A mismatch is thrown rather than returned, so callers must catch it.
                throw java.lang.RuntimeException("invalid crc")
            }

        }
    }
}
