/*
 * Declares reactive read and write operations on stored locations, found by device address,
 * location string or numeric database id. Reads return Maybe, Single or Observable lists of output
 * DTOs, and writes return Completable.
 */
package com.nn.datastore.database.location.repository

import com.nn.datastore.database.location.dto.LocationDbInDto
import com.nn.datastore.database.location.dto.LocationDbOutDto

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface LocationRepository {
    fun getLocationForDevice(address: String): Maybe<LocationDbOutDto>
    fun deleteLocation(locationId: Long): Completable
    fun getAllLocations(): Observable<List<LocationDbOutDto>>
    fun getAllOfflineLocations(): Observable<List<LocationDbOutDto>>
    fun getLocation(location: String): Maybe<LocationDbOutDto>
    /**
     * The result type lets a missing location come back as NotPresent rather than as a failed
     * Single.
     */
    fun getLocationIdByLocation(location: String): Single<LocationDbState>
    fun saveLocation(location: LocationDbInDto): Single<Long>
    fun renameLocation(location: String, newName: String): Completable
    fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray): Completable
    /**
     * Unlike updateLocationKey, this picks the row by dbId and also writes authId.
     */
    fun updateLocationAccessKeys(
        dbId: Long,
        location: String,
        keyId: ByteArray,
        publicKey: ByteArray,
        authId: ByteArray
    ): Completable

    fun delete(location: String): Completable
}
