/*
 * Holds site and location ids to delete, sites to create, and site ids whose auth id hash is
 * removed.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.usermy2n.model.SiteWithBtInfo

data class UpdateBluetoothSitesResult(
    val siteIdsToDelete: Set<Long>,
    val locationIdsToDelete: Set<Long>,
    val sitesToCreate: List<SiteWithBtInfo>,
    val sitesToRemoveAuthIdHash: Set<Long>,
)
