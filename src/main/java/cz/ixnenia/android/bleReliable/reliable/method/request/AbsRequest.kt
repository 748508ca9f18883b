/*
 * Base for request messages: a command byte plus its TLV parameters, with parametersLength summing
 * each parameter's tlvLength into a Short.
 */
package cz.ixnenia.android.bleReliable.reliable.method.request

import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

abstract class AbsRequest(val cmd: Byte, val parameters: Array<Tlv>){

    val parametersLength: Short
        get() {
            var length: Short = 0
            for (p in parameters) {
                length = (length + p.tlvLength).toShort()
            }
            return length
        }
}
