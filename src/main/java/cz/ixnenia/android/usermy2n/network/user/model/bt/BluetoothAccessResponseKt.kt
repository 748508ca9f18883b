/*
 * Parses hex text into bytes, two characters per byte, high digit first.
 */
@file:JvmName("BluetoothAccessResponseKt")

package cz.ixnenia.android.usermy2n.network.user.model.bt

internal fun String.hexStringToByteArray(): ByteArray {
    val len = this.length
    val data = ByteArray(len / 2)
    var i = 0
    while (i < len) {
        // For example, "0aff" gives 0x0a and 0xff (-1 as a Byte). A string of odd length throws
        // when reading this[i + 1].
        data[i / 2] = ((Character.digit(this[i], 16) shl 4) + Character.digit(this[i + 1], 16)).toByte()
        i += 2
    }
    return data
}
