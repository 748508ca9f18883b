/*
 * Removes every site stored for a my2n user. Sites that have a location first get their Bluetooth
 * access deactivated, and then each site is deleted from the repository.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.site.repository.SiteRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class RemoveAllBluetoothAccessesOfUserHandler(
    private val siteRepository: SiteRepository,
    private val deactivateBluetoothUseCase: DeactivateBluetoothUseCase,
) : RemoveAllBluetoothAccessesOfUserUseCase {

    override fun invoke(userDbId: Long, apiUrl: String): Completable {
        // firstElement takes only the current site list, so the Completable finishes instead of
        // following later updates. If nothing is emitted, it completes without deleting anything.
        // A site without a location skips deactivation but is still deleted. Sites are processed
        // through a merging flatMapCompletable, so the first failed deactivation or deletion ends
        // the whole result and other sites may stay stored.
        return siteRepository.getMy2nUserSites(userDbId).firstElement()
            .flatMapCompletable { listOfSites ->
                Observable.fromIterable(listOfSites)
                    .flatMapCompletable { site ->
                        (site.locationId?.let { locationId ->
                            // Deactivate the Bluetooth access on the machine
                            // but call deactivate only with sites that have a location
                            deactivateBluetoothUseCase(apiUrl, site.dbId)
                        } ?: Completable.complete())
                            .andThen(
                                // Remove the site after the deactivation
                                siteRepository.deleteSite(site.dbId)
                            )
                    }
            }
    }

}
