/*
 * Packs a type and a value length into one 16-bit header, with the type in the bits from bit 10 up
 * and the length in the low 10 bits. Example: type 3 with a 5-byte value gives 3 shl 10 or 5 =
 * 3077.
 */
package cz.ixnenia.android.bleReliable.old.struct

class Tlv(val header: Short, var value: ByteArray) {

    companion object {

        fun createTlv(type: Byte, value: ByteArray): Tlv {
            // for bits operation is decided that value always will be positive
            val header = ((type.toInt() shl 10) or (value.size and 1023)).toShort()
            return Tlv(header, value)
        }

        fun getLength(header: Short): Int {
            return (header.toInt() and 1023).toShort().toInt()
        }
    }

    val type: Byte
        get() {
            return (header.toInt() shr 10).toByte()
        }

    val length: Int
        get() {
            return (header.toInt() and 1023).toShort().toInt()
        }

    val tlvLength: Short
        get() {
            return (value.size + 2).toShort()
        }

}
