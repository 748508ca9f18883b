/*
 * Lets callers read, save and delete locations by their location string, look up a device's
 * location, and replace a location's key pair.
 */
package cz.ixnenia.android.ble.repository.device

import cz.ixnenia.android.ble.repository.device.dto.Location

import io.reactivex.Maybe
import io.reactivex.Observable

interface ILocationRepository {
    fun getLocation(location: String): Maybe<Location>

    fun getAllLocations(): Observable<List<Location>>

    fun saveLocation(location: Location)

    fun delete(location: String)

    fun getLocationForDevice(address: String): Maybe<Location>

    fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray)

}
