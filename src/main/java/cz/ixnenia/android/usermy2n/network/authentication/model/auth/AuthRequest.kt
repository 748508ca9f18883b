/*
 * Login request body with the username and password, which Moshi serializes under JSON keys of the
 * same names.
 */
package cz.ixnenia.android.usermy2n.network.authentication.model.auth

import com.squareup.moshi.Json

data class AuthRequest(
    @Json(name = "username") val username: String,
    @Json(name = "password") val password: String,
)
