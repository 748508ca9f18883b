/*
 * Contract for location storage keyed by a location string: reads return a Maybe or an Observable,
 * and writes return a Completable.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device

import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

interface ILocationRepository {

    fun getAllLocations(): Observable<List<Location>>

    fun getLocation(location: String): Maybe<Location>

    fun saveLocation(location: Location): Completable

    fun delete(location: String): Completable

    /**
     * Sets the key id and public key bytes for the named location.
     */
    fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray): Completable

    /**
     * Looks up a location by device address rather than by location name.
     */
    fun getLocationForDevice(address: String): Maybe<Location>

}
