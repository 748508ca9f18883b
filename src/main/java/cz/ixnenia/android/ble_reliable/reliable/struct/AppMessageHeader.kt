/*
 * Holds a frame's command byte and payload length, with the reserved byte always zero.
 */
package cz.ixnenia.android.ble_reliable.reliable.struct

class AppMessageHeader(
    val cmd: Byte, val length: Short
) {
    val reserved = 0.toByte()
}
