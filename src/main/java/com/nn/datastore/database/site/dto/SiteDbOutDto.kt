/*
 * Site data read back from a row, with its generated id as dbId and an optional locationId.
 */
package com.nn.datastore.database.site.dto

data class SiteDbOutDto(
    val dbId: Long,
    val my2nUserId: Long,
    val siteId: Long,
    val siteName: String,
    val companyId: Long,
    val companyName: String,
    val locationId: Long?,
    val authIdHash: String?,
    val enabled: Boolean
)
