/*
 * A site's id and name; Moshi generates the adapter and maps JSON keys to the property names.
 */
package cz.ixnenia.android.usermy2n.network.user.model.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoSite(
    val id: Long,
    val name: String,
)
