/*
 * Site data for a new row, before any database id or location exists.
 */
package com.nn.datastore.database.site.dto

data class SiteDbInDto(
    val siteId: Long,
    val my2nUserId: Long,
    val siteName: String,
    val companyId: Long,
    val companyName: String,
    val authIdHash: String?,
    val enabled: Boolean
)
