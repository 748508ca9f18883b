/*
 * Records a site's new auth id hash. If the site belongs to a location and its stored non-null
 * hash differs from the new one, that location is deleted first.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.site.repository.SiteRepository

import io.reactivex.rxjava3.core.Single

class OnlineAccessAuthIdChangedHandler(
    private val siteRepository: SiteRepository,
    private val locationRepository: LocationRepository,
) : OnlineAccessAuthIdChangedUseCase {

    /** Return true if there was a location cleared */
    override operator fun invoke(my2nUserId: Long, siteId: Long, authIdHash: String?): Single<Boolean> {
        // getSite may complete empty when no site matches. In that case defaultIfEmpty yields
        // false and nothing is written.
        return siteRepository.getSite(
            my2nUserId,
            siteId,
        ).flatMapSingle { siteOutDto ->
            val locationId = siteOutDto.locationId
            // A null stored hash, such as on first assignment, only records the new value. Equal
            // hashes also keep the location.
            if (locationId != null &&
                siteOutDto.authIdHash != null &&
                siteOutDto.authIdHash != authIdHash
            ) {
                // Clear location
                locationRepository.deleteLocation(
                    locationId,
                ).andThen(
                    siteRepository.updateAuthIdHash(my2nUserId, siteId, authIdHash),
                ).andThen(
                    Single.just(true),
                )
            } else {
                siteRepository.updateAuthIdHash(my2nUserId, siteId, authIdHash)
                    .andThen(Single.just(false))
            }
        }.defaultIfEmpty(false)
    }
}
