/*
 * Holds the command byte and payload length heading each app message. reserved is always 0.
 */
package cz.ixnenia.android.bleReliable.reliable.struct

class AppMessageHeader(val cmd: Byte, val length: Short) {
    var reserved: Byte = 0x00
        private set
}
