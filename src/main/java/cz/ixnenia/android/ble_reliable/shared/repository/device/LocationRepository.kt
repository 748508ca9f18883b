/*
 * Gives callers RxJava access to stored locations by passing each read and write to LocationDao
 * and converting between LocationDbEntity and the plain Location object. Reads keep the DAO's
 * stream shape, except getAllLocations, which turns the Flowable list into an Observable. Writes
 * are wrapped in Completable.fromCallable, so the DAO call runs only when the Completable is
 * subscribed, on whatever scheduler the caller subscribes on.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device

import cz.ixnenia.android.ble_reliable.shared.repository.device.dao.LocationDao
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.db.LocationDbEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

class LocationRepository(
    private val locationDao: LocationDao,
) : ILocationRepository {
    /**
     * Each list the DAO emits is converted item by item, so an empty table gives an empty list
     * rather than an error.
     */
    override fun getAllLocations(): Observable<List<Location>> {
        return locationDao.getAll()
            .map { t -> t.map { convert(it) } }
            .toObservable()
    }

    override fun getLocation(location: String): Maybe<Location> {
        return locationDao.get(location)
            .map { convert(it) }
    }

    override fun getLocationForDevice(address: String): Maybe<Location> {
        return locationDao.getForDevice(address)
            .map { convert(it) }
    }

    /**
     * The DAO insert uses REPLACE, so saving a location that conflicts with a stored row
     * overwrites that row instead of failing.
     */
    override fun saveLocation(location: Location): Completable {
        return Completable.fromCallable {
            locationDao.insert(convert(location))
        }
    }

    override fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray): Completable {
        return Completable.fromCallable {
            locationDao.updateLocationKey(
                location,
                keyId,
                pubKey
            )
        }
    }

    override fun delete(location: String): Completable {
        return Completable.fromCallable {
            locationDao.delete(location)
        }
    }

    /**
     * Both converters copy the same four fields, so reading an unassigned lateinit field of the
     * source throws UninitializedPropertyAccessException.
     */
    private fun convert(location: Location): LocationDbEntity {
        return LocationDbEntity().apply {
            this.keyId = location.keyId
            this.pubKey = location.pubKey
            this.location = location.location
            this.authId = location.authId
        }
    }

    private fun convert(location: LocationDbEntity): Location {
        return Location().apply {
            this.keyId = location.keyId
            this.pubKey = location.pubKey
            this.location = location.location
            this.authId = location.authId
        }
    }


}
