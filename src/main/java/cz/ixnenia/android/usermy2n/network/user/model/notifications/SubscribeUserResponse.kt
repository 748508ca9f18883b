/*
 * Holds the server's reply to a subscription request, which Moshi maps through a generated
 * adapter; every field is non-nullable, so a reply that lacks any of them fails to parse.
 */
package cz.ixnenia.android.usermy2n.network.user.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import cz.ixnenia.android.usermy2n.utils.DebugData

@JsonClass(generateAdapter = true)
data class SubscribeUserResponse(
    @Json(name = "id")
    val id: Int,
    @Json(name = "userId")
    val userId: String,
    @Json(name = "dateCreated")
    val dateCreated: String,
    @Json(name = "events")
    val events: List<String>,
    @Json(name = "token")
    val token: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "debugData")
    val debugData: DebugData
)
