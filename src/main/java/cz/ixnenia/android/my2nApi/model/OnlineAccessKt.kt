/*
 * Maps a stored site row to OnlineAccess: active when a location id exists, activeSomewhere when
 * an auth hash exists.
 */
package cz.ixnenia.android.my2nApi.model

import com.nn.datastore.database.site.dto.SiteDbOutDto

fun SiteDbOutDto.toOnlineAccess(): OnlineAccess = OnlineAccess(
    siteDbId = dbId,
    siteApiId = siteId,
    siteName = siteName,
    companyName = companyName,
    active = locationId != null,
    activeSomewhere = authIdHash != null
)
