/*
 * Message header holding a command and length; reserved is always zero.
 */
package cz.ixnenia.android.bleReliable.old.struct

class AppMessageHeader(val cmd: Byte, val length: Short) {

    val reserved: Byte = 0

}
