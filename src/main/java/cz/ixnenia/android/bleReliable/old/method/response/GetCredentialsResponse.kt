/*
 * Holds the fields of a get-credentials reply, filled in once from the parsed parameter list
 * during construction.
 */
package cz.ixnenia.android.bleReliable.old.method.response

import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.ParameterType
import cz.ixnenia.android.bleReliable.old.constant.Status
import cz.ixnenia.android.bleReliable.old.struct.Tlv

class GetCredentialsResponse(
    parameters: List<Tlv>
) : AbsResponse(Method.GET_CREDENTIALS, parameters) {
    /**
     * Stays UNKNOWN_STATUS when no status parameter arrives.
     */
    var status: Status = Status.UNKNOWN_STATUS

    var keyId: ByteArray? = null

    var authId: ByteArray? = null

    var location: String? = null

    var pubKey: ByteArray? = null

    init {
        // A repeated type overwrites the earlier value, and types this reply does not use are
        // ignored.
        parameters.forEach {
            when (ParameterType.getParameter(it.type)) {
                ParameterType.KEY_ID -> keyId = it.value
                ParameterType.AUTH_ID -> authId = it.value
                // Decoded as UTF-8 by Kotlin's String(ByteArray).
                ParameterType.LOCATION -> location = String(it.value)
                ParameterType.PUB_KEY -> pubKey = it.value
                // Only the first value byte is mapped to a status.
                ParameterType.STATUS -> status = Status.getStatus(it.value[0])
                else -> {}
            }
        }
    }

    override fun toString(): String {
        return "GetCredentialsResponse(status=$status, location=$location)"
    }
}
