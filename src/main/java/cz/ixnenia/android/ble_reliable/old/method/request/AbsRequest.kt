/*
 * Holds a command byte and TLV parameters; getParametersLength sums their tlvLength values as a
 * Short.
 */
package cz.ixnenia.android.ble_reliable.old.method.request

import cz.ixnenia.android.ble_reliable.old.struct.Tlv

abstract class AbsRequest(val cmd: Byte, val parameters: Array<Tlv>) {

    fun getParametersLength(): Short = parameters.fold(0) { acc: Short, tlv: Tlv -> (acc + tlv.tlvLength).toShort() }

}
