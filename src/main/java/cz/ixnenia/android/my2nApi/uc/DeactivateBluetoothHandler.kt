/*
 * Deactivates Bluetooth access for a stored site. It loads the site row, asks My2nManager to
 * deactivate access remotely using that row's site and company ids, then deletes the linked
 * location if there is one, and finally clears the site's stored access.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.site.repository.SiteRepository
import cz.ixnenia.android.usermy2n.My2nManager
import io.reactivex.rxjava3.core.Completable

internal class DeactivateBluetoothHandler(
    private val my2nManager: My2nManager,
    private val siteRepository: SiteRepository,
    private val locationRepository: LocationRepository
) : DeactivateBluetoothUseCase {

    override fun invoke(apiUrl: String, siteDbId: Long): Completable {
        // The site is loaded first because the remote call needs its siteId and companyId. An
        // error at any step stops the chain, so the local deletions only run after remote
        // deactivation has succeeded.
        return siteRepository.getSite(siteDbId).flatMapCompletable { siteOutDto ->
            val linkedLocationId = siteOutDto.locationId
            my2nManager
                .deactivateBluetoothAccess(
                    apiUrl = apiUrl,
                    siteId = siteOutDto.siteId,
                    companyId = siteOutDto.companyId
                )
                .andThen(
                    if (linkedLocationId == null) {
                        Completable.complete()
                    } else {
                        // deleteLocation is called while the chain is built, but its Completable
                        // only runs after deactivation completes. A null return is treated as
                        // nothing to delete.
                        locationRepository.deleteLocation(linkedLocationId) ?: Completable.complete()
                    }
                )
                .andThen(siteRepository.clearAccess(siteDbId))
        }
    }
}
