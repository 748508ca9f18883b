/*
 * Holds the status and public key of a get-public-key reply, both taken from the parsed parameters
 * at construction.
 */
package cz.ixnenia.android.bleReliable.old.method.response

import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.ParameterType
import cz.ixnenia.android.bleReliable.old.constant.Status
import cz.ixnenia.android.bleReliable.old.struct.Tlv

class GetPubKeyResponse(
    parameters: List<Tlv>
) : AbsResponse(Method.GET_PUB_KEY, parameters) {
    var status: Status = Status.UNKNOWN_STATUS

    var pubkey: ByteArray? = null

    init {
        parameters.forEach {
            when (ParameterType.getParameter(it.type)) {
                ParameterType.PUB_KEY -> pubkey = it.value
                // Uses only the first value byte, and a later status parameter overrides an
                // earlier one.
                ParameterType.STATUS -> status = Status.getStatus(it.value[0])
                else -> {}
            }
        }
    }

    /**
     * The key bytes are left out of the string.
     */
    override fun toString(): String {
        return "GetPubKeyResponse(status=$status)"
    }
}
