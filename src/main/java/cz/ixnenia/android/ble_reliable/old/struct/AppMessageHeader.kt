/*
 * Holds a frame's command byte and payload length; reserved is always zero.
 */
package cz.ixnenia.android.ble_reliable.old.struct

class AppMessageHeader (val cmd: Byte, val length: Short) {

    val reserved: Byte = 0

}
