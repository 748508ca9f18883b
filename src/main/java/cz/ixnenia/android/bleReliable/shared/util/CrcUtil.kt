package cz.ixnenia.android.bleReliable.shared.util

/**
 * Checksums of the reader protocol.
 * - calculateCrc16: CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF, no reflection, no final xor), frame checksum.
 * - getCrc8: CRC-8 (CRC-8/SMBUS: poly 0x07, init 0x00, no reflection, no final xor) over the UTF-8 bytes of
 *   the string; the advertisement's location hash.
 */
object CrcUtil {

    @JvmStatic
    fun calculateCrc16(data: ByteArray): Short {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            repeat(8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            }
            crc = crc and 0xFFFF
        }
        return crc.toShort()
    }

    @JvmStatic
    fun getCrc8(value: String): Byte {
        var crc = 0
        for (b in value.toByteArray(Charsets.UTF_8)) {
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) {
                crc = if (crc and 0x80 != 0) (crc shl 1) xor 0x07 else crc shl 1
            }
            crc = crc and 0xFF
        }
        return crc.toByte()
    }
}
