/*
 * Holds a password and an action string; action falls back to PASSWORD_CHANGE when the caller or
 * the JSON omits it.
 */
package cz.ixnenia.android.usermy2n.network.user.model.password

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChangeTemporaryPasswordRequest(
    @Json(name = "password")
    val password: String,
    @Json(name = "action")
    val action: String = ACTION
) {
    companion object {
        private const val ACTION = "PASSWORD_CHANGE"

        /**
         * Passes ACTION explicitly, which gives the same result as the constructor default.
         */
        fun createInstance(password: String) =
                ChangeTemporaryPasswordRequest(
                        password = password,
                        action = ACTION
                )
    }
}
