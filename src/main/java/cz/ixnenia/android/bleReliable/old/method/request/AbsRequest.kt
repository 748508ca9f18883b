/*
 * Defines the shared shape of a request: a method code byte plus an array of TLV parameters whose
 * combined length it reports.
 */
package cz.ixnenia.android.bleReliable.old.method.request

import cz.ixnenia.android.bleReliable.old.struct.Tlv

abstract class AbsRequest(
        val cmd: Byte
,
        val parameters: Array<Tlv>
) {

    /**
     * Adds every tlvLength into a Short, so zero parameters give 0 and totals above 32767 wrap
     * negative.
     */
    fun getParametersLength(): Short {
        var tlvCount: Short = 0
        for (tlv in parameters) {
            tlvCount = (tlvCount + tlv.tlvLength).toShort()
        }
        return tlvCount
    }

}
