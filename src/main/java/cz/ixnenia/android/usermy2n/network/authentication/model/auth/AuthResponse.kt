package cz.ixnenia.android.usermy2n.network.authentication.model.auth

import com.squareup.moshi.Json

/**
 * The access token sent in the x-api-key header of the user API.
 */
data class AuthResponse(
    @Json(name = "accessToken") val accessToken: String,
)
