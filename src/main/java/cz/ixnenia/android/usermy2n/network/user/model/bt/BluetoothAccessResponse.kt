/*
 * Holds one Bluetooth access record read from JSON and, while the object is being built, derives
 * byte arrays from its text fields. authId and keyId are read as hex, and authId is then reversed.
 * publicKey is Base64-decoded.
 */
package cz.ixnenia.android.usermy2n.network.user.model.bt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.collections.reversedArray
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@JsonClass(generateAdapter = true)
data class BluetoothAccessResponse(
    @Json(name = "id") val id: String,
    @Json(name = "authId") val authId: String,
    @Json(name = "authIdHash") val authIdHash: String,
    @Json(name = "locationId") val locationId: String,
    @Json(name = "publicKey") val publicKey: String,
    @Json(name = "keyId") val keyId: String,
) {
    // Auth id bytes are kept in reversed order.
    val authIdArray = authId.hexStringToByteArray().reversedArray()
    /**
     * keyIdArray keeps the hex order, so "0a1b" gives bytes 0x0a, 0x1b.
     */
    val keyIdArray = keyId.hexStringToByteArray()
    /**
     * Decoding runs in the constructor, so a publicKey that is not valid Base64 throws as soon as
     * the object is built.
     */
    @OptIn(ExperimentalEncodingApi::class)
    val publicKeyArray = Base64.decode(publicKey)
}
