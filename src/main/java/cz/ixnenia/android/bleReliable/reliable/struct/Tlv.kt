/*
 * Packs a TLV header into one short, with the type shifted left by 10 and the length in the low 10
 * bits.
 */
package cz.ixnenia.android.bleReliable.reliable.struct

class Tlv(val header: Short, var value: ByteArray) {

    companion object {
        fun createTlv(type: Byte, value: ByteArray): Tlv {
            val length = value.size
            // Type 3 with 5 bytes gives 3072 | 5 = 3077. Lengths above 1023 lose their high bits.
            val header = ((type.toInt() shl 10) or (length and 0x03FF)).toShort()
            return Tlv(header, value)
        }

        fun getLength(header: Short): Int = (header.toInt() and 0x03FF).toShort().toInt()
    }

    val tlvLength: Short get() {
        // Value bytes plus the 2-byte header.
        return (value.size + 2).toShort()
    }

    val type: Byte get() {
        return (header.toInt() shr 10).toByte()
    }

    fun getLength(): Int {
        return getLength(header)
    }
}
