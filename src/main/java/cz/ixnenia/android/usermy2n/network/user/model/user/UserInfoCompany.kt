/*
 * One company entry with its id, name and list of sites, mapped from JSON keys by Moshi.
 */
package cz.ixnenia.android.usermy2n.network.user.model.user

import com.squareup.moshi.Json

data class UserInfoCompany(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "sites") val sites: List<UserInfoSite>,
)
