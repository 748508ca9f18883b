/*
 * Turns the TLV list of a GET_CREDENTIALS reply, picked by AbsResponse.reconstructResponse from
 * the response cmd, into typed fields. The init block walks the parameters once, in order, and
 * assigns each recognized type. Unrecognized types are skipped. Fields with no matching TLV keep
 * their defaults, and a repeated type ends up holding its last occurrence.
 */
package cz.ixnenia.android.ble.method.response

import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.ParameterType
import cz.ixnenia.android.ble.constant.Status
import cz.ixnenia.android.ble.struct.Tlv

/**
 * Class for GET_CREDENTIALS response.
 *
 * @param parameters TLVs with individual device credentials.
 */
class GetCredentialsResponse(parameters: List<Tlv>) : AbsResponse(Method.GET_CREDENTIALS, parameters){
    var status: Status = Status.UNKNOWN_STATUS
    var keyId: ByteArray? = null
    var authId: ByteArray? = null
    var location: String? = null
    var pubKey: ByteArray? = null

    init {
        parameters.forEach { parameter ->
            when(ParameterType.getParameter(parameter.type)) {
                ParameterType.STATUS -> status = Status.getStatus(parameter.value[0])
                ParameterType.PUB_KEY -> pubKey = parameter.value
                ParameterType.AUTH_ID -> authId = parameter.value
                // Location bytes are decoded with Kotlin's default charset, UTF-8.
                ParameterType.LOCATION -> location = String(parameter.value)
                ParameterType.KEY_ID -> keyId = parameter.value
                else -> { }
            }
        }
    }

    override fun toString(): String = "GetCredentialsResponse(status=$status, location=$location)"
}
