/*
 * Activates Bluetooth access for one stored site and saves the returned keys locally. The site is
 * loaded by its database id, and activation is requested for its site and company ids. The
 * location from the response is then either updated with the new keys or saved as a new row.
 * Finally, the site is updated with that location's database id and the auth hash from the
 * response. Each step starts only after the previous one emits, so a failure at any step ends the
 * chain with an error.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.location.dto.LocationDbInDto
import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.site.repository.SiteRepository

import cz.ixnenia.android.usermy2n.My2nManager

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class ActivateBluetoothHandler(
    private val my2nManager: My2nManager,
    private val siteRepository: SiteRepository,
    private val locationRepository: LocationRepository
) : ActivateBluetoothUseCase {

    override fun invoke(my2nUserId: Long, apiUrl: String, siteDbId: Long): Completable {
        return siteRepository.getSite(siteDbId).flatMapCompletable { site ->
            my2nManager.activateBluetoothAccess(apiUrl, site.siteId, site.companyId).flatMapCompletable { response ->
                val locationId = response.locationId
                // Mapping to the NullableLocationId supertype lets defaultIfEmpty supply
                // NullLocationId when no stored location has this id.
                locationRepository
                    .getLocation(locationId)
                    .map<NullableLocationId> { NullableLocationId.LocationId(it.id) }
                    .defaultIfEmpty(NullableLocationId.NullLocationId) // location not stored yet
                    .flatMap {
                        // Both branches emit the location's database id. The later lambda
                        // parameter locationId is that database id, not the API location id it
                        // shadows.
                        when (it) {
                            is NullableLocationId.LocationId -> locationRepository.updateLocationAccessKeys(
                                dbId = it.dbId,
                                location = locationId,
                                keyId = response.keyIdArray,
                                publicKey = response.publicKeyArray,
                                authId = response.authIdArray,
                            ).andThen(Single.just(it.dbId))
                            // A new row is passed locationDbId 0L, and its name is taken from the
                            // site.
                            NullableLocationId.NullLocationId -> locationRepository.saveLocation(
                                LocationDbInDto(
                                    locationDbId = 0L,
                                    locationId = locationId,
                                    locationName = site.siteName,
                                    keyId = response.keyIdArray,
                                    pubKey = response.publicKeyArray,
                                    authId = response.authIdArray
                                )
                            )
                        }
                    }
                    .flatMapCompletable { locationId ->
                        siteRepository.updateSite(
                            my2nUserId,
                            site.siteId,
                            site.companyId,
                            locationId,
                            response.authIdHash
                        )
                    }
            }
        }
    }
}
