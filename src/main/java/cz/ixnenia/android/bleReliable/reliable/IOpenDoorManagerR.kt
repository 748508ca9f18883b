/*
 * Contract for opening a door through a device given by MAC; the location, touch counter and
 * Completable are nullable.
 */
package cz.ixnenia.android.bleReliable.reliable

import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Location
import io.reactivex.rxjava3.core.Completable

interface IOpenDoorManagerR {

    fun openDoor(mac: String, deviceName: String, location: Location?, openImmediately: Boolean, stopReconnectingCompletable: Completable?, touchCounter: Short?, touchDisabled: Boolean)

}
