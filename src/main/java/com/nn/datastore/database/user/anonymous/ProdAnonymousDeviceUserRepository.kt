/*
 * Saves and refreshes an anonymous device user in the local database, together with its SIP
 * device, proxy settings and optional SIPS certificate, by handing each row to a DAO. Insert and
 * update each run their DAO chain inside RoomTransactionManager.runTransaction and block on it
 * there, so every write happens inside the transaction block. Afterwards they read the user back
 * by id and map it to AnonymousDeviceUserDto. Insert first creates a general user row, and the
 * anonymous user row and SIP device row then hang off its generated id. Update finds the existing
 * ids by SIP number and fails if there are none. The other public methods pass straight through to
 * AnonymousDeviceUserDao.
 */
package com.nn.datastore.database.user.anonymous

import com.nn.datastore.database.manager.RoomTransactionManager
import com.nn.datastore.database.sipDevice.dao.DeviceDao
import com.nn.datastore.database.sipDevice.dao.ProxyDao
import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto
import com.nn.datastore.database.sipDevice.entity.ProxyInfo
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity
import com.nn.datastore.database.user.dto.AnonymousDeviceUserDto
import com.nn.datastore.database.user.entity.AnonymousDeviceUserEntity
import com.nn.datastore.database.user.entity.UserEntity
import cz.ixnenia.android.my2nbase.type.SipNumber
import com.nn.datastore.database.user.general.GeneralUserDao

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.encryption.encryptString

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Holds no state of its own beyond the injected DAOs, transaction manager and logger, so one
 * instance can be shared by callers.
 */
internal class ProdAnonymousDeviceUserRepository(
    private val generalUserDao: GeneralUserDao,
    private val anonymousDeviceUserDao: AnonymousDeviceUserDao,
    private val deviceDao: DeviceDao,
    private val proxyDao: ProxyDao,
    private val roomTransactionManager: RoomTransactionManager,
    private val unifyLogger: UnifyLogger
) : AnonymousDeviceUserRepository {

    /**
     * Builds the full user graph in one transaction and then emits the stored user as a DTO. The
     * whole result comes from the re-read, not from the arguments passed in.
     */
    override fun insertAnonymousDeviceUser(
        username: Long,
        password: String,
        url: String,
        sipNumber: String,
        deviceApiId: Long,
        deviceName: String,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String,
        proxyUsername: String,
        proxyPassword: String,
        proxyAddress: String,
        proxyPort: Int,
        proxySipsPort: Int,
        sipsEnabled: Boolean,
        srtpEnabled: Boolean,
        phonebookName: String,
        sipsCertificateDto: SipsCertificateDto?
    ): Single<AnonymousDeviceUserDto> {
        // The entity is built before the transaction starts. url goes into endpointUrl, and the
        // numeric username is the password key as text, so 42 becomes "42".
        val generalUserEntity = UserEntity(
                endpointUrl = url,
                password = password,
                userLogin = username.toString()
        )

        // The block calls blockingGet, so every DAO Single below completes before the block
        // returns. Any DAO error is rethrown from inside the block instead of escaping as a
        // deferred Rx error.
        return roomTransactionManager.runTransaction<AnonymousDeviceUserIdAndSipDeviceId> {
            unifyLogger.logDebug(TAG, "Running insert AnonymousDeviceUserEntity")
            // The generated general user id becomes the userId of both the anonymous user row and
            // the SIP device row, which links the three records.
            generalUserDao.insertGeneralUser(generalUserEntity)
                    .flatMap { generalUserId ->
                        unifyLogger.logDebug(TAG, "Inserted general user with id: $generalUserId")
                        // The numeric username is stored as apiId here, while the general user row
                        // holds it as text.
                        return@flatMap anonymousDeviceUserDao.insertAnonymousDeviceUser(
                                AnonymousDeviceUserEntity(
                                        userId = generalUserId,
                                        apiId = username,
                                        deviceNotificationSubscriptionId = deviceNotificationSubscriptionId,
                                        deviceNotificationSubscriptionLastAppVersionCode = deviceNotificationLastAppVersionCode,
                                        deviceNotificationSubscriptionLastAppVersionName = deviceNotificationLastAppVersionName
                                )
                        )
                                .flatMap { anonymousDeviceUserId ->
                                    unifyLogger.logDebug(TAG, "Inserted anonymous device user with id: $anonymousDeviceUserId")
                                    // The device row is keyed by generalUserId, not by the
                                    // anonymous user id. Its proxy settings are nested in
                                    // ProxyInfo with the values exactly as they were passed to the
                                    // method.
                                    return@flatMap deviceDao.insertDevice(
                                        sipDeviceEntity = SipDeviceEntity(
                                            userId = generalUserId,
                                            apiId = deviceApiId,
                                            deviceName = deviceName,
                                            sipNumber = sipNumber,
                                            phonebookName = phonebookName,
                                            proxyInfo = ProxyInfo(
                                                proxyAddress = proxyAddress,
                                                proxyPort = proxyPort,
                                                proxySipsPort = proxySipsPort,
                                                proxyUserName = proxyUsername,
                                                proxyPassword = proxyPassword,
                                                proxySipsEnabled = sipsEnabled,
                                                proxySrtpEnabled = srtpEnabled
                                            )
                                        )
                                    ).map { instertedSipDeviceId ->
                                        AnonymousDeviceUserIdAndSipDeviceId(
                                            anonymousDeviceUserId,
                                            instertedSipDeviceId
                                        )
                                    }
                                }
                                .flatMap {
                                    // insertSipsCertificate is only assembled here. It runs when
                                    // andThen subscribes to it below, which is after
                                    // clearOtherUserData has completed.
                                    val certificateInsert = if (sipsCertificateDto != null) {
                                        proxyDao.insertSipsCertificate(
                                            SipsCertificateEntity.fromDto(it.sipDeviceId, sipsCertificateDto)
                                        ).ignoreElement()
                                    } else {
                                        // With no certificate the chain keeps the same shape: an
                                        // already finished Completable lets andThen go straight on
                                        // to emitting the id pair.
                                        Completable.complete()
                                    }
                                    // The steps run in a fixed order: other users' data is
                                    // cleared, the certificate is inserted, and then the id pair
                                    // is emitted. The id kept by the clear is the anonymous device
                                    // user id.
                                    generalUserDao.clearOtherUserData(
                                            userNotToDeleteId = it.anonymousDeviceUserId
                                    ).andThen(certificateInsert).andThen(Single.just(it))
                                }
                    }
                    .doOnSuccess { unifyLogger.logDebug(TAG, "Inserted SIP device with id ${it.sipDeviceId}") }
                    .blockingGet()
        }
                .flatMap {
                    // toSingle turns a missing user into a NoSuchElementException. The cast throws
                    // ClassCastException if toDto returns some other DTO subtype.
                    generalUserDao.getUserById(userId = it.anonymousDeviceUserId)
                            .toSingle()
                            .map { it.toDto() }
                            .cast(AnonymousDeviceUserDto::class.java)
                }
    }

    /**
     * Updates the rows found by SIP number and leaves the endpoint URL as it is, since no url
     * parameter exists. The rows are never created here.
     */
    override fun updateAnonymousDeviceUser(
        username: Long,
        password: String,
        sipNumber: String,
        deviceApiId: Long,
        deviceName: String,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String,
        proxyUsername: String,
        proxyPassword: String,
        proxyAddress: String,
        proxyPort: Int,
        proxySipsPort: Int,
        sipsEnabled: Boolean,
        srtpEnabled: Boolean,
        phonebookName: String,
        sipsCertificateDto: SipsCertificateDto?
    ): Single<AnonymousDeviceUserDto> {
        // The transaction yields the general user id. That id is used both for the updates and for
        // the final re-read.
        return roomTransactionManager.runTransaction<Long> {
            // Both passwords are encrypted once, before any DAO call. The key text for the user
            // password is the username as a string, so 42 becomes "42", and the key for the proxy
            // password is proxyUsername. Each result supplies an init vector, a salt and the
            // encrypted bytes.
            val userPasswordEncryptionData = encryptString(password, username.toString())
            val proxyPasswordEncryptionData = encryptString(proxyPassword, proxyUsername)

            // The lookup yields a pair that is destructured as (sipDeviceId, genUserId). If no
            // device has this SIP number, the chain fails with IllegalStateException, so a call
            // for an unknown device changes nothing.
            generalUserDao.getDeviceIdsBySip(sipNumber)
                    .switchIfEmpty(Single.error(IllegalStateException("Device with sip: $sipNumber not present. Insert should be called instead.")))
                    .flatMap { (sipDeviceId, genUserId) ->
                        val genericUserUpdate = generalUserDao.updateGeneralAnonymousDeviceUserPassword(
                            userId = genUserId,
                            passwordInitVector = userPasswordEncryptionData.initVector,
                            passwordSalt = userPasswordEncryptionData.salt,
                            encryptedPassword = userPasswordEncryptionData.encryptedData
                        )
                        // The anonymous user is also addressed by the general user id here, which
                        // matches the userId it received on insert.
                        val userUpdate = anonymousDeviceUserDao.updateAnonymousDeviceUser(
                            userId = genUserId,
                            deviceNotificationSubscriptionId = deviceNotificationSubscriptionId,
                            deviceNotificationSubscriptionLastAppVersionCode = deviceNotificationLastAppVersionCode,
                            deviceNotificationSubscriptionLastAppVersionName = deviceNotificationLastAppVersionName
                        )
                        // The device is matched by both userId and sipNumber. It receives the
                        // encrypted proxy password pieces, not the plain text.
                        val deviceUpdate = deviceDao.updateSipDevice(
                            userId = genUserId,
                            sipNumber = sipNumber,
                            deviceApiId = deviceApiId,
                            deviceName = deviceName,
                            proxyAddress = proxyAddress,
                            proxyUsername = proxyUsername,
                            proxyPasswordInitVector = proxyPasswordEncryptionData.initVector,
                            proxyPasswordSalt = proxyPasswordEncryptionData.salt,
                            encryptedProxyPassword = proxyPasswordEncryptionData.encryptedData,
                            proxyPort = proxyPort,
                            proxySipsPort = proxySipsPort,
                            sipsEnabled = sipsEnabled,
                            srtpEnabled = srtpEnabled,
                            phonebookName = phonebookName
                        )
                        // The certificate entity is built field by field from the DTO and tied to
                        // the sipDeviceId found in the lookup. It is written through the same
                        // insert call that the insert path uses.
                        val certificateUpdate = if(sipsCertificateDto != null) {
                            proxyDao.insertSipsCertificate(
                                SipsCertificateEntity(
                                    sipDeviceId = sipDeviceId,
                                    clientCertificate = sipsCertificateDto.clientCertificate,
                                    clientCertificateKey = sipsCertificateDto.clientCertificateKey,
                                    publicCertificate = sipsCertificateDto.publicCertificate,
                                    certificateEndDate = sipsCertificateDto.certificateEndDate
                                )
                            ).ignoreElement()
                        } else {
                            Completable.complete()
                        }
                        // mergeArray subscribes to all four Completables and finishes only when
                        // all of them finish. The first error ends it, and there is no ordering
                        // between the four writes. Only then is genUserId emitted.
                        Completable.mergeArray(
                            genericUserUpdate,
                            userUpdate,
                            deviceUpdate,
                            certificateUpdate
                        )
                                .andThen(Single.just(genUserId))
                    }
                    .blockingGet()
        }
                .flatMap {
                    // The re-read here uses the general user id from the lookup and then applies
                    // the same toSingle, toDto and cast steps as insert.
                    generalUserDao.getUserById(it)
                            .toSingle()
                            .map { it.toDto() }
                            .cast(AnonymousDeviceUserDto::class.java)
                }
    }

    /**
     * Unwraps the SipNumber to its raw value for the DAO query.
     */
    override fun containsAnonymousDeviceUser(sipNumber: SipNumber): Single<Boolean> {
        return anonymousDeviceUserDao.containsAnonymousDeviceUser(sipNumber.value)
    }

    /**
     * Uses the same DAO update as the full update path, but without the SIP-number lookup. The
     * caller must already know the userId.
     */
    override fun updateAnonymousDeviceUserDeviceNotificationSubscriptionId(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String
    ): Completable {
        return anonymousDeviceUserDao.updateAnonymousDeviceUser(
                userId,
                deviceNotificationSubscriptionId,
                deviceNotificationLastAppVersionCode,
                deviceNotificationLastAppVersionName
        )
    }

    /**
     * Returns the DAO's Maybe unchanged. Whether it is empty for an unknown user depends on that
     * query.
     */
    override fun getAnonymousDeviceUserDeviceNotificationLastAppVersionCode(userId: Long): Maybe<Int> {
        return anonymousDeviceUserDao.getAnonymousDeviceUserDeviceNotificationLastAppVersionCode(userId)
    }

    /**
     * doOnSubscribe logs on every subscription, before the clear has run, so the log line appears
     * even if the clear later fails.
     */
    override fun clearAnonymousDeviceUserNotificationSubscriptionId(userId: Long): Completable {
        return anonymousDeviceUserDao.clearAnonymousDeviceUserDeviceNotificationSubscriptionId(userId)
            .doOnSubscribe { unifyLogger.logDebug(TAG, "Clearing anonymous device user notification subscription id of user: $userId") }
    }

    /**
     * Carries both ids through the flatMap chain, so the clear step and the final re-read can use
     * the anonymous user id while the certificate step uses the device id.
     */
    private data class AnonymousDeviceUserIdAndSipDeviceId(val anonymousDeviceUserId: Long, val sipDeviceId: Long)

    companion object {
        /**
         * Log tag used by every debug message in this repository.
         */
        private const val TAG = "ProdAnonymousDeviceUserRepository"
    }
}
