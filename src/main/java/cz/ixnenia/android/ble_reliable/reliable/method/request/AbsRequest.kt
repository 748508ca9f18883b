/*
 * Holds a request's command byte and TLV parameters; the length sum is narrowed to Short at each
 * step, so totals over 32767 wrap negative.
 */
package cz.ixnenia.android.ble_reliable.reliable.method.request

import cz.ixnenia.android.ble_reliable.reliable.struct.Tlv

abstract class AbsRequest constructor(
    val cmd: Byte,
    val parameters: Array<Tlv>
) {

    fun getParametersLength(): Short {
        var length = 0.toShort()
        parameters.forEach { length = (length + it.tlvLength).toShort() }
        return length
    }
}
