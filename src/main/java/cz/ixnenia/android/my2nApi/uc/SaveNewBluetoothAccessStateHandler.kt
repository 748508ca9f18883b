/*
 * Applies an UpdateBluetoothSitesResult to local storage in four groups. It deletes the listed
 * sites and locations, inserts new sites for the given my2n user, and clears access on sites whose
 * auth id hash must be removed. All four groups run as one merged Completable, so callers see a
 * single success or failure for the whole update.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.site.dto.SiteDbInDto
import com.nn.datastore.database.site.repository.SiteRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class SaveNewBluetoothAccessStateHandler(
    private val siteRepository: SiteRepository,
    private val locationRepository: LocationRepository,
) : SaveNewBluetoothAccessStateUseCase {

    /**
     * New sites are stored under the my2nUserId passed here, not one taken from the result.
     * ignoreElement discards the value emitted by insertSite, so only completion or failure
     * counts.
     */
    override fun invoke(
        my2nUserId: Long,
        updateBluetoothSitesResult: UpdateBluetoothSitesResult,
    ): Completable {
        // mergeWith subscribes all four streams together, so there is no guaranteed order between
        // deletions, inserts and access clears. The result completes only after every stream
        // finishes, and the first error ends it. An empty list contributes a stream that completes
        // at once.
        return Observable.fromIterable(updateBluetoothSitesResult.siteIdsToDelete)
            .flatMapCompletable { siteDbId ->
                siteRepository.deleteSite(siteDbId)
            }.mergeWith(
                Observable.fromIterable(updateBluetoothSitesResult.locationIdsToDelete)
                    .flatMapCompletable { locationDbId ->
                        locationRepository.deleteLocation(locationDbId)
                    }
            ).mergeWith(
                Observable.fromIterable(updateBluetoothSitesResult.sitesToCreate)
                    .flatMapCompletable { siteWithBtInfo ->
                        siteRepository.insertSite(
                            SiteDbInDto(
                                siteId = siteWithBtInfo.siteId,
                                my2nUserId = my2nUserId,
                                siteName = siteWithBtInfo.siteName,
                                companyId = siteWithBtInfo.companyId,
                                companyName = siteWithBtInfo.companyName,
                                authIdHash = siteWithBtInfo.authIdHash,
                                enabled = siteWithBtInfo.enabled,
                            )
                        ).ignoreElement()
                    }
            ).mergeWith(
                Observable.fromIterable(updateBluetoothSitesResult.sitesToRemoveAuthIdHash)
                    .flatMapCompletable { siteDbId ->
                        siteRepository.clearAccess(siteDbId)
                    }
            )
    }

}
