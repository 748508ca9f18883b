/*
 * Holds an email and a type string for Moshi serialization; createInstance builds an instance from
 * an email alone and fixes type to MOBILE.
 */
package cz.ixnenia.android.usermy2n.network.user.model.password

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(
    @Json(name = "email")
    val email: String,
    @Json(name = "type")
    val type: String
) {
    companion object {
        private const val TYPE = "MOBILE"

        fun createInstance(email: String) =
                ResetPasswordRequest(
                        email = email,
                        type = TYPE
                )
    }
}
