/*
 * A Room DAO over the sip_devices, sip_selected_device and sip_device_certificates tables and the
 * extended device info entity. Every call returns an RxJava type, and the statement runs when that
 * type is subscribed. Devices are keyed by databaseId, but several queries find them by owning
 * user plus SIP number, by necUserId or by anonymousDeviceUserId instead. A user's selected-device
 * row is inserted once and then changed in place by the two update methods keyed on my2nUserId.
 * Those updates match nothing until the insert has run. Proxy passwords are written as an init
 * vector, salt and ciphertext triple.
 */
package com.nn.datastore.database.sipDevice.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nn.datastore.database.sipDevice.entity.ExtendedDeviceInfoEntity
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity
import com.nn.datastore.database.sipDevice.entity.relation.AnonymousDeviceUserWithDeviceShallowRelation
import com.nn.datastore.database.sipDevice.entity.relation.DeviceShallowRelation
import com.nn.datastore.database.sipDevice.entity.relation.SelectedDeviceShallowRelation
import com.nn.datastore.database.sipDevice.entity.relation.SipUserDeviceShallowRelation
import com.nn.datastore.database.user.entity.SelectedDeviceEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Dao
abstract class DeviceDao {

    @Insert
    abstract fun insertDevice(sipDeviceEntity: SipDeviceEntity): Single<Long>

    @Update
    abstract fun updateDevice(sipDeviceEntity: SipDeviceEntity): Completable

    @Query(
        "UPDATE sip_devices SET phonebookName = :phonebookName " +
        "WHERE databaseId = :deviceId"
    )
    /**
     * Changes only phonebookName. An unknown deviceId completes without error and changes no row.
     */
    abstract fun updateDevicePhonebookName(deviceId: Long, phonebookName: String): Completable

    @Query(
        "UPDATE sip_devices SET apiDeviceId = :deviceApiId, deviceName = :deviceName, sipProxyAddress = :proxyAddress, sipProxyUsername = :proxyUsername, sipProxyPasswordInitVector = :proxyPasswordInitVector, sipProxyPasswordSalt = :proxyPasswordSalt, sipProxyEncryptedPassword = :encryptedProxyPassword, sipProxyPort = :proxyPort, sipProxySipsPort = :proxySipsPort, sipProxySipsEnabled = :sipsEnabled, sipProxySrtpEnabled = :srtpEnabled, phonebookName = :phonebookName " +
            "WHERE masterUserId = :userId AND sipNumber = :sipNumber"
    )
    /**
     * Finds the row by owner and SIP number rather than databaseId, then rewrites its API id,
     * name, proxy settings and phonebook name. Columns missing from the SET list, such as
     * necUserId and needsMigration, keep their values. If several rows share the owner and number,
     * all of them are rewritten.
     */
    abstract fun updateSipDevice(
        userId: Long,
        sipNumber: String,
        deviceApiId: Long,
        deviceName: String,
        proxyAddress: String,
        proxyUsername: String,
        proxyPasswordInitVector: ByteArray,
        proxyPasswordSalt: ByteArray,
        encryptedProxyPassword: ByteArray,
        proxyPort: Int,
        proxySipsPort: Int,
        sipsEnabled: Boolean,
        srtpEnabled: Boolean,
        phonebookName: String
    ): Completable

    /**
     * Moves a device to another owner by rewriting masterUserId. After this, lookups by the old
     * user and SIP number no longer find it.
     */
    @Query("UPDATE sip_devices SET masterUserId = :newUserId WHERE databaseId = :sipDeviceId")
    abstract fun migrateSipDevice(sipDeviceId: Long, newUserId: Long): Completable

    /**
     * Returns a Single, so a missing owner and SIP pair ends in an error rather than an empty
     * result. userHasDevice can check first.
     */
    @Query("SELECT databaseId FROM sip_devices WHERE masterUserId = :userId AND sipNumber = :deviceSip")
    abstract fun getDeviceIdBySipAndUserId(userId: Long, deviceSip: String): Single<Long>

    /**
     * The Maybe completes empty when no device has this necUserId.
     */
    @Query("SELECT databaseId FROM sip_devices WHERE necUserId = :userId")
    abstract fun getDeviceIdOfUser(userId: Long): Maybe<Long>

    @Query("SELECT * FROM sip_devices WHERE anonymousDeviceUserId = :userId")
    abstract fun getDeviceOfAnonymousDeviceUser(userId: Long): Single<AnonymousDeviceUserWithDeviceShallowRelation>

    @Query("SELECT * FROM sip_devices WHERE anonymousDeviceUserId = :userId")
    abstract fun getDeviceOfAnonymousDeviceUserObservable(userId: Long): Observable<AnonymousDeviceUserWithDeviceShallowRelation>

    @Query("SELECT * FROM sip_devices WHERE necUserId = :userId")
    abstract fun getDeviceOfSipUserObservable(userId: Long): Observable<SipUserDeviceShallowRelation>

    @Query("SELECT * FROM sip_devices WHERE necUserId = :userId")
    abstract fun getDeviceOfSipUser(userId: Long): Single<SipUserDeviceShallowRelation>

    /**
     * Matches only rows still flagged for migration (needsMigration stored as 1) whose
     * migratedNewAddress equals the given SIP number.
     */
    @Query("SELECT * FROM sip_devices WHERE needsMigration = 1 AND migratedNewAddress = :sipNumber")
    abstract fun getDeviceOfMigratedUser(sipNumber: String): Maybe<DeviceShallowRelation>

    @Query("SELECT * FROM sip_devices WHERE databaseId = :deviceId")
    abstract fun getDeviceById(deviceId: Long): Maybe<DeviceShallowRelation>

    @Query("SELECT phonebookName FROM sip_devices WHERE databaseId = :deviceId")
    abstract fun getPhonebookNameByDeviceId(deviceId: Long): Maybe<String>

    /**
     * Room re-queries and emits whenever the sip_devices table changes, not only when this row's
     * name changes.
     */
    @Query("SELECT phonebookName FROM sip_devices WHERE databaseId = :deviceId")
    abstract fun observePhonebookNameByDeviceId(deviceId: Long): Observable<String>

    @Query("SELECT * FROM sip_selected_device WHERE my2nUserId = :userId")
    abstract fun getSelectedDeviceByMy2nUserId(userId: Long): Maybe<SelectedDeviceShallowRelation>

    /**
     * The list form emits an empty list while the user has no selected device. The Maybe form
     * above just completes instead.
     */
    @Query("SELECT * FROM sip_selected_device WHERE my2nUserId = :userId")
    abstract fun getSelectedDeviceByMy2nUserIdObservable(userId: Long): Observable<List<SelectedDeviceShallowRelation>>

    /**
     * A plain insert with the default abort strategy, so a constraint conflict fails the
     * Completable. The two update methods below need this row to exist.
     */
    @Insert
    abstract fun selectDeviceForMy2nUser(selectedDeviceEntity: SelectedDeviceEntity): Completable

    @Query("DELETE FROM sip_selected_device WHERE my2nUserId = :userId")
    abstract fun deleteSelectedDeviceByUserId(userId: Long): Completable

    @Query("UPDATE sip_selected_device SET deviceApiId = :deviceApiId, deviceName = :deviceName, sipNumber = :sipNumber WHERE my2nUserId = :userId")
    abstract fun updateDataOfSelectedDeviceOfMy2nUser(userId: Long, deviceApiId: Long, deviceName: String, sipNumber: String): Completable

    @Insert
    abstract fun insertDeviceCertificates(sipsCertificateEntity: SipsCertificateEntity): Completable

    @Update
    abstract fun updateDeviceCertificates(sipsCertificateEntity: SipsCertificateEntity): Completable

    @Query("DELETE FROM sip_device_certificates WHERE deviceId = :sipDeviceId")
    abstract fun eraseDeviceCertificates(sipDeviceId: Long): Completable

    /**
     * REPLACE deletes any row that clashes on a unique key and then inserts this one. The same
     * call therefore works for new and existing info.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun upsertExtendedDeviceInfo(extendedDeviceInfoEntity: ExtendedDeviceInfoEntity): Completable

    /**
     * Deletes the device rows of every user except the given id. Passing an id that is not in the
     * table deletes them all.
     */
    @Query("DELETE FROM sip_devices WHERE databaseId != :deviceNotToDeleteId")
    abstract fun clearOtherDeviceData(deviceNotToDeleteId: Long): Completable

    /**
     * Fills the extended columns of the user's selected-device row. The password arrives as init
     * vector, salt and ciphertext. With no row for userId, nothing changes and the call still
     * completes.
     */
    @Query("UPDATE sip_selected_device SET deviceUsername=:deviceUsername, devicePasswordInitVector=:devicePasswordInitVector, devicePasswordSalt=:devicePasswordSalt, encryptedDevicePassword=:encryptedDevicePassword, deviceType=:deviceType, deviceSiteId=:deviceSiteId, deviceSiteName=:deviceSiteName, deviceCompanyId=:deviceCompanyId, deviceCompanyName=:deviceCompanyName, deviceHasBeenMigrated=:deviceHasBeenMigrated WHERE my2nUserId=:userId")
    abstract fun updateExtendedDataOfSelectedDeviceOfMy2nUser(
        userId: Long,
        deviceUsername: String,
        devicePasswordInitVector: ByteArray,
        devicePasswordSalt: ByteArray,
        encryptedDevicePassword: ByteArray,
        deviceType: String,
        deviceSiteId: Long,
        deviceSiteName: String,
        deviceCompanyId: Long,
        deviceCompanyName: String,
        deviceHasBeenMigrated: Boolean
    ): Completable

    /**
     * EXISTS always yields exactly one row holding 0 or 1. This Single therefore answers false for
     * a missing device instead of failing like getDeviceIdBySipAndUserId.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM sip_devices WHERE masterUserId = :userId AND sipNumber = :deviceSip)")
    abstract fun userHasDevice(userId: Long, deviceSip: String): Single<Boolean>
}
