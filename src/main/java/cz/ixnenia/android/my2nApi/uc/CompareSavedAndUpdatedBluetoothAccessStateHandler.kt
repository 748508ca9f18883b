/*
 * Reconciles locally stored sites with the Bluetooth states returned by the API. The two inputs
 * are zipped, so the result emits once both succeed and errors if either fails. Each stored site
 * is matched by site id and sorted into site database ids to reset or restore and location ids to
 * remove. Enabled API sites that are not stored yet are collected for publishing.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.site.dto.SiteDbOutDto

import cz.ixnenia.android.usermy2n.model.SiteWithBtInfo

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction

class CompareSavedAndUpdatedBluetoothAccessStateHandler :
    CompareSavedAndUpdatedBluetoothAccessStateUseCase {

    override fun invoke(
        existingMy2nUserSitesSingle: Single<List<SiteDbOutDto>>,
        bluetoothStatusResponses: Single<List<SiteWithBtInfo>>
    ): Single<UpdateBluetoothSitesResult> = existingMy2nUserSitesSingle
        .zipWith(
            bluetoothStatusResponses,
            BiFunction { existingMy2nUserSites, responses ->

                //Site ids already stored locally
                val myPortalSites = existingMy2nUserSites.map { it.siteId }.toSet()

                //Bluetooth states returned by the API, keyed by site id
                val bluetoothStatusResponsesBySiteIds = responses.associateBy(SiteWithBtInfo::siteId)

                // Sets collapse duplicates, for example a location id added by both Case B and
                // Case C.
                val resetToNullBluetoothStates = mutableSetOf<Long>()
                val removeDisabledStates = mutableSetOf<Long>()
                val restoreLocalIds = mutableSetOf<Long>()

                //For each stored site, check its status
                existingMy2nUserSites.forEach { myPortalSite ->
                    val updateSitesResponse = bluetoothStatusResponsesBySiteIds[myPortalSite.siteId]
                    val myPortalSiteLocationId = myPortalSite.locationId

                    /**
                     * Case A: site is no longer returned by the API
                     **/
                    if (updateSitesResponse == null) {
                        resetToNullBluetoothStates.add(myPortalSite.dbId)
                        myPortalSiteLocationId?.let { removeDisabledStates.add(it) }
                        return@forEach
                    }

                    //Case B: site is disabled
                    if (updateSitesResponse.enabled.not()) {
                        // There is no return here, so Cases C and D still check a disabled site.
                        resetToNullBluetoothStates.add(myPortalSite.dbId)
                        myPortalSiteLocationId?.let { removeDisabledStates.add(it) }
                    }

                    //Case C: stored and returned auth hashes differ
                    if (
                        myPortalSite.authIdHash != null
                        && myPortalSiteLocationId != null
                        && myPortalSite.authIdHash != updateSitesResponse.authIdHash
                    ) {
                        // A null hash from the API also counts as different. For example, a stored
                        // site with hash h and location 7 that gets a null API hash adds 7 here
                        // and adds its dbId in Case D.
                        removeDisabledStates.add(myPortalSiteLocationId)
                    }

                    //Case D: API returns no authIdHash, but one is stored locally
                    if (updateSitesResponse.authIdHash == null
                        && myPortalSite.authIdHash != null
                    ) {
                        restoreLocalIds.add(myPortalSite.dbId)
                    }
                }

                val enabledSitesToPublish =
                    responses.filter {
                        // Only API sites whose id is not stored locally are kept, and a new site
                        // that is disabled is dropped.
                        myPortalSites.contains(it.siteId).not() && it.enabled
                    }

                UpdateBluetoothSitesResult(
                    resetToNullBluetoothStates,
                    removeDisabledStates,
                    enabledSitesToPublish,
                    restoreLocalIds,
                )
            }
        )


}
