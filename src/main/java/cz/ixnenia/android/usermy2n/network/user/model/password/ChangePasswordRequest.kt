/*
 * Holds one string, the new password, which Moshi serializes under the key newPassword.
 */
package cz.ixnenia.android.usermy2n.network.user.model.password

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordRequest(
    @Json(name = "newPassword")
    val newPassword: String
)
