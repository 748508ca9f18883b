/*
 * Reads a get-credentials reply into status, key id, auth id, location and public key. Each field
 * keeps its default when the reply lacks that parameter, and unknown types are only logged.
 */
package cz.ixnenia.android.bleReliable.reliable.method.response

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.constant.Status
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv

class GetCredentialsResponse(parameters: List<Tlv>) : AbsResponse(Method.GET_CREDENTIALS, parameters) {

    private val TAG = javaClass.simpleName

    var status: Status = Status.UNKNOWN_STATUS

    var keyId: ByteArray? = null

    var authId: ByteArray? = null

    var location: String? = null

    var pubKey: ByteArray? = null

    /**
     * The byte-array fields are left out of the text.
     */
    override fun toString() = "GetCredentialsResponse(status=$status, location=$location)"

    init {
        for (t in parameters) {
            when (ParameterType.getParameter(t.type)) {
                // Only the first value byte decides the status, and an empty value throws.
                ParameterType.STATUS -> status = Status.getStatus(t.value[0])
                ParameterType.PUB_KEY -> pubKey = t.value
                // Decoded as UTF-8 by Kotlin's String(ByteArray).
                ParameterType.LOCATION -> location = String(t.value)
                ParameterType.AUTH_ID -> authId = t.value
                ParameterType.KEY_ID -> keyId = t.value
                else -> BleLogger.w(TAG, "Unknown parameter with id: ${t.type}")
            }
        }
    }

}
