/*
 * A Room DAO for the proxy columns of sip_devices, with each write keyed by databaseId.
 * updateDeviceProxy replaces all proxy fields at once, while the narrower updates change only the
 * address, the username or the password. A password is stored as init vector, salt and encrypted
 * bytes, and all three are written in one statement.
 */
package com.nn.datastore.database.sipDevice.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
abstract class ProxyDao {

    @Query(
        "SELECT sipProxyUsername FROM sip_devices WHERE databaseId = :deviceId"
    )
    /**
     * The Maybe completes empty when no row has this deviceId.
     */
    abstract fun getDeviceProxyUserName(deviceId: Long): Maybe<String>

    @Query(
        "UPDATE sip_devices SET sipProxyAddress = :proxyAddress, sipProxyPort = :proxyPort, " +
        "sipProxySipsPort = :proxySipsPort, sipProxyUsername = :proxyUsername, " +
        "sipProxyPasswordInitVector = :passwordInitVector, sipProxyPasswordSalt = :passwordSalt, " +
        "sipProxyEncryptedPassword = :encryptedPassword, sipProxySipsEnabled = :proxySipsEnabled, " +
        "sipProxySrtpEnabled = :proxySrtpEnabled WHERE databaseId = :deviceId"
    )
    /**
     * Leaves the name, SIP number and phonebook columns as they are. An unknown deviceId updates
     * nothing and still completes.
     */
    abstract fun updateDeviceProxy(
        deviceId: Long,
        proxyAddress: String,
        proxyPort: Int,
        proxySipsPort: Int,
        proxyUsername: String,
        passwordInitVector: ByteArray,
        passwordSalt: ByteArray,
        encryptedPassword: ByteArray,
        proxySipsEnabled: Boolean,
        proxySrtpEnabled: Boolean
    ): Completable

    @Query("UPDATE sip_devices SET sipProxyAddress = :proxyAddress WHERE databaseId = :deviceId")
    abstract fun updateDeviceProxyAddress(deviceId: Long, proxyAddress: String): Completable

    @Query("UPDATE sip_devices SET sipProxyUsername = :proxyUsername WHERE databaseId = :deviceId")
    abstract fun updateDeviceProxyUsername(deviceId: Long, proxyUsername: String): Completable

    @Query(
        "UPDATE sip_devices SET sipProxyPasswordInitVector = :passwordInitVector, " +
                "sipProxyPasswordSalt = :passwordSalt, sipProxyEncryptedPassword = :encryptedPassword " +
                "WHERE databaseId = :deviceId"
    )
    abstract fun updateDeviceProxyPassword(
        deviceId: Long,
        passwordInitVector: ByteArray,
        passwordSalt: ByteArray,
        encryptedPassword: ByteArray
    ): Completable

    /**
     * Returns the new row id. DeviceDao.insertDeviceCertificates takes the same entity but only
     * signals completion.
     */
    @Insert
    abstract fun insertSipsCertificate(sipsCertificateEntity: SipsCertificateEntity): Single<Long>
}
