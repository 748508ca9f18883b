/*
 * Contract for opening by MAC and name. The Completable and the location are nullable, and
 * location defaults to null.
 */
package cz.ixnenia.android.ble_reliable.old

import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location

import io.reactivex.rxjava3.core.Completable

interface IOpenDoorManager {
    fun openDoor(
        mac: String,
        name: String,
        stopOpeningCompletable: Completable?,
        location: Location? = null)
}
