/*
 * Implements LocationRepository by delegating to LocationDao and mapping returned entities to
 * output DTOs with toDto. Key material goes through encryptByteArray before it is written, and
 * each result is stored as its initVector, salt and encryptedData. Saving a location also calls
 * BtDeviceDao with the new row id.
 */
package com.nn.datastore.database.location.repository

import com.nn.datastore.database.btDevice.BtDeviceDao
import com.nn.datastore.database.location.LocationDao
import com.nn.datastore.database.location.LocationEntity
import com.nn.datastore.database.location.dto.LocationDbInDto
import com.nn.datastore.database.location.dto.LocationDbOutDto

import cz.ixnenia.android.my2nbase.util.encryption.encryptByteArray

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ProdLocationRepository(private val locationDao: LocationDao, private val deviceDao: BtDeviceDao) :
    LocationRepository {
    override fun getLocationForDevice(address: String): Maybe<LocationDbOutDto> =
        locationDao.getForDevice(address).map { it.toDto() }

    /**
     * Deletes by numeric id, while delete below deletes by location string. The DAO call runs only
     * when the Completable is subscribed.
     */
    override fun deleteLocation(locationId: Long) =
        Completable.fromCallable { locationDao.delete(locationId) }

    override fun updateLocationAccessKeys(
        dbId: Long,
        location: String,
        keyId: ByteArray,
        publicKey: ByteArray,
        authId: ByteArray
    ): Completable {
        // Encryption runs as soon as this method is called, not on subscription; only the DAO
        // write is deferred. Every encryptByteArray call here gets the location string as its
        // second argument.
        val keyIdEncryptionData = encryptByteArray(keyId, location)
        val pubKeyEncryptionData = encryptByteArray(publicKey, location)
        val authIdEncryptionData = encryptByteArray(authId, location)
        return Completable.fromCallable {
            // Arguments go in authId, keyId, pubKey order, each as initVector, salt,
            // encryptedData. This differs from the parameter order above, so keep it matched to
            // the DAO signature.
            locationDao.updateAccessKeys(
                dbId,
                authIdEncryptionData.initVector,
                authIdEncryptionData.salt,
                authIdEncryptionData.encryptedData,
                keyIdEncryptionData.initVector,
                keyIdEncryptionData.salt,
                keyIdEncryptionData.encryptedData,
                pubKeyEncryptionData.initVector,
                pubKeyEncryptionData.salt,
                pubKeyEncryptionData.encryptedData
            )
        }
    }

    override fun renameLocation(location: String, newName: String): Completable {
        return locationDao.renameLocation(location, newName)
    }

    /**
     * Encrypts eagerly like updateLocationAccessKeys, but picks the row by location string and
     * writes no authId.
     */
    override fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray): Completable {
        val keyIdEncryptionData = encryptByteArray(keyId, location)
        val pubKeyEncryptionData = encryptByteArray(pubKey, location)
        return Completable.fromCallable {
            locationDao.updateLocationKey(
                location,
                keyIdEncryptionData.initVector,
                keyIdEncryptionData.salt,
                keyIdEncryptionData.encryptedData,
                pubKeyEncryptionData.initVector,
                pubKeyEncryptionData.salt,
                pubKeyEncryptionData.encryptedData
            )
        }
    }

    override fun delete(location: String) =
        Completable.fromCallable { locationDao.delete(location) }

    override fun getLocation(location: String): Maybe<LocationDbOutDto> =
        locationDao.get(location).map { it.toDto() }

    override fun getAllLocations(): Observable<List<LocationDbOutDto>> {
        // The DAO result is turned into an Observable, then each emitted entity list is mapped
        // element by element.
        return locationDao.getAll().toObservable().map { it.map(LocationEntity::toDto) }
    }

    override fun getAllOfflineLocations(): Observable<List<LocationDbOutDto>> =
        locationDao.getAllOfflineLocations().map { it.map(LocationEntity::toDto) }

    /**
     * Any error from the DAO query becomes NotPresent, and a found id is wrapped in Present.
     */
    override fun getLocationIdByLocation(location: String) =
        locationDao.getLocationIdByLocation(location)
            .map<LocationDbState>(LocationDbState::Present).onErrorReturnItem(LocationDbState.NotPresent)

    override fun saveLocation(location: LocationDbInDto): Single<Long> {
        // The device update runs only after the insert succeeds, with location.locationId and the
        // newly generated id. The Single then emits that id, or fails if the device update fails.
        return locationDao.insert(LocationEntity(location)).flatMap { id ->
            deviceDao.updateDeviceForeignKeys(location.locationId, id)
                .andThen(Single.just(id))
        }
    }
}
