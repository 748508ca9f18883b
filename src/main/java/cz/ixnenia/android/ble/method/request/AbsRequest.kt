/*
 * Holds a request's command byte and its TLV parameters.
 */
package cz.ixnenia.android.ble.method.request

import cz.ixnenia.android.ble.struct.Tlv

abstract class AbsRequest(
    val cmd: Byte,
    val parameters: Array<Tlv>
) {

    /**
     * Sums each TLV's tlvLength as an Int, then narrows the total to Short. For example, lengths 5
     * and 7 give 12.
     */
    fun getParametersLength(): Short =
        parameters.fold(0) { acc, v -> acc + v.tlvLength }.toShort()
}
