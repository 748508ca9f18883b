/*
 * Declares the Room queries for the location table. Each row holds a location string, a display
 * name and three encrypted blobs, and each blob is stored as init vector, salt and ciphertext
 * columns. Reads come back as RxJava streams, and inserts and renames come back as Single or
 * Completable. The key updates and deletes are plain blocking calls, which Room rejects on the
 * main thread. Callers find a row either by its generated numeric id or by its location string.
 */
package com.nn.datastore.database.location

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Dao
interface LocationDao {

    /**
     * Flowable emits the whole list again whenever the table changes, so subscribers also see
     * later inserts, updates and deletes.
     */
    @Query("SELECT * FROM ${LocationEntity.TABLE_NAME}")
    fun getAll(): Flowable<List<LocationEntity>>

    /**
     * When no row has this location, this completes empty instead of failing.
     */
    @Query("SELECT * FROM ${LocationEntity.TABLE_NAME} WHERE location = :location")
    fun get(location: String): Maybe<LocationEntity>

    /**
     * Unlike get, this Single fails instead of completing empty when the location is missing.
     */
    @Query("SELECT id FROM ${LocationEntity.TABLE_NAME} WHERE location = :location")
    fun getLocationIdByLocation(location: String): Single<Long>

    /**
     * Emits the row id. If id is left at 0, Room generates a new one; a row with an existing id is
     * replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(locationDbEntity: LocationEntity): Single<Long>

    /**
     * Rewrites the key id and public key column groups, matching by location string, and leaves
     * the auth id columns alone. updateAccessKeys below also rewrites the auth id columns and
     * matches by numeric id.
     */
    @Query("UPDATE ${LocationEntity.TABLE_NAME} SET encrypted_keyId_init_vector = :keyIdInitVector, encrypted_keyId_salt = :keyIdSalt, encrypted_keyId = :encryptedKeyId, " +
            "encrypted_pubKey_init_vector = :pubKeyInitVector, encrypted_pubKey_salt = :pubKeySalt, encrypted_pubKey = :encryptedPubKey " +
            "WHERE location = :location")
    fun updateLocationKey(location: String, keyIdInitVector: ByteArray, keyIdSalt: ByteArray, encryptedKeyId: ByteArray, pubKeyInitVector: ByteArray, pubKeySalt: ByteArray, encryptedPubKey: ByteArray)

    @Query("UPDATE ${LocationEntity.TABLE_NAME} " +
            "SET encrypted_keyId_init_vector = :keyIdInitVector, encrypted_keyId_salt = :keyIdSalt, encrypted_keyId = :encryptedKeyId, " +
            "encrypted_pubKey_init_vector = :pubKeyInitVector, encrypted_pubKey_salt = :pubKeySalt, encrypted_pubKey = :encryptedPubKey, " +
            "encrypted_authId_init_vector = :authIdInitVector, encrypted_authId_salt = :authIdSalt, encrypted_authId = :encryptedAuthId " +
            "WHERE id = :dbId")
    fun updateAccessKeys(dbId: Long, authIdInitVector: ByteArray, authIdSalt: ByteArray, encryptedAuthId: ByteArray, keyIdInitVector: ByteArray, keyIdSalt: ByteArray, encryptedKeyId: ByteArray, pubKeyInitVector: ByteArray, pubKeySalt: ByteArray, encryptedPubKey: ByteArray)

    @Query("DELETE FROM ${LocationEntity.TABLE_NAME} WHERE id = :locationId")
    fun delete(locationId: Long)

    @Query("DELETE FROM ${LocationEntity.TABLE_NAME} WHERE location = :location")
    fun delete(location: String)

    // Location the device with the given address belongs to
    @Query("SELECT * FROM ${LocationEntity.TABLE_NAME} WHERE id = (SELECT locationId FROM device_entity WHERE address = :address)")
    fun getForDevice(address: String): Maybe<LocationEntity>

    /**
     * A row is returned as soon as any one of its three auth id columns is null.
     */
    @Query("SELECT * FROM ${LocationEntity.TABLE_NAME} WHERE encrypted_authId_init_vector IS NULL OR encrypted_authId_salt IS NULL OR encrypted_authId IS NULL")
    fun getAllOfflineLocations(): Observable<List<LocationEntity>>

    @Query("UPDATE ${LocationEntity.TABLE_NAME} SET locationName = :newName WHERE location = :location")
    fun renameLocation(location: String, newName: String): Completable
}
