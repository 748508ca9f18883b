/*
 * Pairs a site and its company, each by ID and name, with an optional authIdHash and an enabled
 * flag.
 */
package cz.ixnenia.android.usermy2n.model

data class SiteWithBtInfo(
    val siteId: Long,
    val siteName: String,
    val companyId: Long,
    val companyName: String,
    val authIdHash: String?,
    val enabled: Boolean
)
