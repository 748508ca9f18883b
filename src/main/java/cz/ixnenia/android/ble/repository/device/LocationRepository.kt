/*
 * Sits between callers and LocationDao and translates between Location and LocationDbEntity. Reads
 * convert each entity inside the Rx chain. Writes, deletes and key updates are passed straight to
 * the DAO on the caller's thread.
 */
package cz.ixnenia.android.ble.repository.device

import cz.ixnenia.android.ble.repository.device.dao.LocationDao
import cz.ixnenia.android.ble.repository.device.dto.Location
import cz.ixnenia.android.ble.repository.device.dto.db.LocationDbEntity

import io.reactivex.Maybe
import io.reactivex.Observable

class LocationRepository(private val locationDao: LocationDao) : ILocationRepository {

    /**
     * The device address is handed to the DAO as is, and only a found entity is converted.
     */
    override fun getLocationForDevice(address: String): Maybe<Location> {
        return locationDao.getForDevice(address).map { convert(it) }
    }

    /**
     * Passes both byte arrays through as given, without converting a Location object.
     */
    override fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray) {
        return locationDao.updateLocationKey(location, keyId, pubKey)
    }

    override fun delete(location: String) {
        return locationDao.delete(location)
    }

    override fun getLocation(location: String): Maybe<Location> {
        return locationDao.get(location).map { convert(it) }
    }

    override fun getAllLocations(): Observable<List<Location>> {
        // Each emitted list becomes a new list of Location objects.
        return locationDao.getAll().toObservable()
            .map { locationDbEntities -> locationDbEntities.map { convert(it) } }
    }

    override fun saveLocation(location: Location) {
        return locationDao.insert(convert(location))
    }

    /**
     * Copies four fields, keyId, pubKey, location and authId; the reverse converter copies the
     * same four, so both must change together.
     */
    private fun convert(location: Location): LocationDbEntity {
        val locationEntity = LocationDbEntity()
        locationEntity.keyId = location.keyId
        locationEntity.pubKey = location.pubKey
        locationEntity.location = location.location
        locationEntity.authId = location.authId
        return locationEntity
    }

    private fun convert(locationDbEntity: LocationDbEntity): Location {
        val location = Location()
        location.keyId = locationDbEntity.keyId
        location.pubKey = locationDbEntity.pubKey
        location.location = locationDbEntity.location
        location.authId = locationDbEntity.authId
        return location
    }
}
