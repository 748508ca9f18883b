/*
 * Declares storage for location entries keyed by a location string, with their key material held
 * as raw byte arrays, plus a lookup of the location tied to a device address.
 */
package cz.ixnenia.android.bleReliable.shared.repository.device.dao

import cz.ixnenia.android.bleReliable.shared.repository.device.dto.db.LocationDbEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

@Deprecated("Moved to the datastore module")
interface LocationDao {
    fun getAll(): Flowable<List<LocationDbEntity>>

    fun get(location: String): Maybe<LocationDbEntity>

    fun insert(locationDbEntity: LocationDbEntity)

    fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray)

    fun delete(location: String)

    /**
     * Returns a Maybe, so a device address with no location completes empty.
     */
    fun getForDevice(address: String): Maybe<LocationDbEntity>
}
