package cz.ixnenia.android.usermy2n.network.user.model.user

import com.squareup.moshi.Json

/**
 * The signed-in user, with the companies and sites that the user belongs to.
 */
data class CurrentUserResponse(
    @Json(name = "companies") val companies: List<UserInfoCompany>,
)
