package com.nn.datastore.database.legacy.mk.dao

import com.nn.datastore.database.legacy.mk.model.LocationDbEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

/**
 * A DAO to communicate with the database. This supports both blocking and reactive apis.
 */
@Deprecated("Moved to the datastore module")
interface LocationDao {

    /** Fetch all locations */
    fun getAll(): Flowable<List<LocationDbEntity>>

    /** Fetch a location by its location string */
    fun get(location: String): Maybe<LocationDbEntity>

    /** Fetch the location for the device with the given address */
    fun getForDevice(address: String): Maybe<LocationDbEntity>

    /** Insert the given location */
    fun insert(location: LocationDbEntity)

    /**
     * Replaces both the key id and the public key of the given location; the auth id is left
     * unchanged.
     */
    fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray)

    /** Delete the location with the given location string */
    fun delete(location: String)
}
