/*
 * Stores and updates SIP users and their linked device, proxy settings and optional SIPS
 * certificate, working through the general-user, SIP-user, device and proxy DAOs. The insert and
 * update paths each run a chain of Rx DAO calls inside a `runTransaction` block, waiting on the
 * result there with `blockingGet`. After that block they reload the user by id and map it to a
 * `SipUserDto`. An insert writes rows in dependency order, because each step needs the id produced
 * by the one before. The update path first looks up the existing device by SIP number and fails if
 * there is none. The remaining methods pass straight through to `SipUserDao`.
 */
package com.nn.datastore.database.user.sip

import com.nn.datastore.database.manager.RoomTransactionManager
import com.nn.datastore.database.sipDevice.dao.DeviceDao
import com.nn.datastore.database.sipDevice.dao.ProxyDao
import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto
import com.nn.datastore.database.sipDevice.entity.ProxyInfo
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity
import com.nn.datastore.database.user.dto.SipUserDto
import com.nn.datastore.database.user.entity.SipUserEntity
import com.nn.datastore.database.user.entity.UserEntity
import com.nn.datastore.database.user.general.GeneralUserDao
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.encryption.encryptString
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * Implements `SipUserRepository` over Room DAOs; the transaction manager groups the multi-table
 * writes, and the logger traces each inserted id.
 */
internal class ProdSipUserRepository(
        private val generalUserDao: GeneralUserDao,
        private val sipUserDao: SipUserDao,
        private val deviceDao: DeviceDao,
        private val proxyDao: ProxyDao,
        private val roomTransactionManager: RoomTransactionManager,
        private val unifyLogger: UnifyLogger
) : SipUserRepository {
    companion object {
        /**
         * Tag passed to every `unifyLogger.logDebug` call in this class.
         */
        private const val TAG = "ProdSipUserRepository"
    }

    /**
     * Creates a new SIP user and its device. Use this only when no device exists yet for the SIP
     * number; `updateSipUser` rejects that case and points callers here. Emits the stored user as
     * a `SipUserDto`.
     */
    override fun insertSipUser(
            sipNumber: String,
            password: String,
            url: String,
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
    ): Single<SipUserDto> {
        // Built before the transaction so the lambda only captures it; the password is handed to
        // `UserEntity` exactly as received.
        val generalSipUser = UserEntity(url, password, sipNumber)

        // The lambda must return a plain value, so the Rx chain below is resolved with
        // `blockingGet`; an error in any step is rethrown from `blockingGet` and leaves the block
        // instead of returning ids.
        return roomTransactionManager.runTransaction<SipUserIdAndSipDeviceId> {
            unifyLogger.logDebug(TAG, "Running insert SipUserEntity")
            // The general user is inserted first because its generated id is the foreign key for
            // both the SIP user row and the device row.
            val sipUser =
                    generalUserDao.insertGeneralUser(generalSipUser)
                            .flatMap { generalUserId ->
                                unifyLogger.logDebug(TAG, "Inserted general user with id: $generalUserId")
                                // Carries the notification subscription id and the app version
                                // code and name, so the subscription update methods below can
                                // rewrite and read them later.
                                val sipUser = SipUserEntity(
                                        userId = generalUserId,
                                        deviceNotificationSubscriptionId = deviceNotificationSubscriptionId,
                                        deviceNotificationSubscriptionLastAppVersionCode = deviceNotificationLastAppVersionCode,
                                        deviceNotificationSubscriptionLastAppVersionName = deviceNotificationLastAppVersionName
                                )
                                // The id emitted here (`sipUserId`) is what later goes to
                                // `clearOtherUserData` and to the read-back after the transaction,
                                // not `generalUserId`.
                                return@flatMap sipUserDao.insertSipUser(sipUser)
                                        .flatMap { sipUserId ->
                                            unifyLogger.logDebug(TAG, "Inserted sip user with id: $sipUserId")
                                            // The proxy password is passed as received; only
                                            // `updateSipUser` encrypts it before storing.
                                            val proxyInfo = ProxyInfo(
                                                    proxyAddress = proxyAddress,
                                                    proxyPort = proxyPort,
                                                    proxySipsPort = proxySipsPort,
                                                    proxyUserName = proxyUsername,
                                                    proxyPassword = proxyPassword,
                                                    proxySipsEnabled = sipsEnabled,
                                                    proxySrtpEnabled = srtpEnabled
                                            )
                                            // The device is keyed by `generalUserId` and stores
                                            // the SIP number that `getDeviceIdsBySip` searches on
                                            // during updates.
                                            val sipDevice = SipDeviceEntity(
                                                    userId = generalUserId,
                                                    apiId = deviceApiId,
                                                    deviceName = deviceName,
                                                    sipNumber = sipNumber,
                                                    phonebookName = phonebookName,
                                                    proxyInfo = proxyInfo
                                            )

                                            // The certificate row needs the generated device id,
                                            // so it can only be written after the device insert
                                            // emits.
                                            deviceDao.insertDevice(sipDevice).flatMap { sipDeviceId ->
                                                val insertCertificate =
                                                        sipsCertificateDto?.let {
                                                            // `ignoreElement` drops the certificate insert's
                                                            // result so a present or absent certificate both
                                                            // yield a `Completable`; with a null DTO the step
                                                            // completes at once.
                                                            proxyDao.insertSipsCertificate(
                                                                    SipsCertificateEntity.fromDto(sipDeviceId, it)
                                                            ).ignoreElement()
                                                        } ?: Completable.complete()
                                                // The ids are emitted only after the certificate
                                                // step completes, so a certificate failure fails the
                                                // whole insert.
                                                insertCertificate.andThen(Single.just(SipUserIdAndSipDeviceId(
                                                        sipUserId = sipUserId,
                                                        sipDeviceId = sipDeviceId
                                                )))
                                            }
                                        }.flatMap { sipDeviceAndSipUserIds ->
                                            generalUserDao.clearOtherUserData(sipDeviceAndSipUserIds.sipUserId)
                                                    .andThen(Single.just(sipDeviceAndSipUserIds))
                                        }
                            }.doOnSuccess { (_, sipDeviceId) ->
                                unifyLogger.logDebug(TAG, "Inserted SIP device with id $sipDeviceId")
                            }.blockingGet()
            // Only the two ids leave the transaction; the full user is reloaded outside it.
            return@runTransaction sipUser
        }.flatMap { (sipUserId, _) ->
            generalUserDao.getUserById(sipUserId).toSingle()
                    .map { it.toDto() }
                    .cast(SipUserDto::class.java)
        }
    }

    /**
     * Rewrites an existing SIP user found by `sipNumber`, encrypting both passwords first. Emits
     * the updated user as a `SipUserDto`, or errors with `IllegalStateException` if no device has
     * that SIP number.
     */
    override fun updateSipUser(
            sipNumber: String,
            password: String,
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
    ): Single<SipUserDto> {
        // Same pattern as insert: the lambda blocks on the chain and returns the general user id
        // used for the read-back.
        return roomTransactionManager.runTransaction<Long> {
            // The encryption result's `initVector`, `salt` and `encryptedData` are stored as three
            // separate columns by the update calls below.
            val passwordEncrypted =
                    encryptString(password, sipNumber)
            // Encrypted with `proxyUsername` as the second argument, so changing the username also
            // changes what is stored for the same password.
            val proxyPasswordEncrypted = encryptString(proxyPassword, proxyUsername)
            // An empty lookup becomes an error that `blockingGet` rethrows, so none of the updates
            // below are subscribed.
            val updateOperation =
                    //Check that general sip user exists
                    generalUserDao.getDeviceIdsBySip(sipNumber)
                            .switchIfEmpty(Single.error(IllegalStateException("Device with sip: $sipNumber not present. Insert should be called instead.")))
                            .flatMap { (sipDeviceId, generalUserId) ->
                                val updateGeneralUser =
                                        generalUserDao.updateGeneralSipUserPassword(
                                                generalUserId,
                                                passwordEncrypted.initVector,
                                                passwordEncrypted.salt,
                                                passwordEncrypted.encryptedData
                                        )
                                // Rewrites the notification subscription fields for the SIP user
                                // keyed by the general user id.
                                val updateSipUser =
                                        sipUserDao.updateSipUser(
                                                generalUserId,
                                                deviceNotificationSubscriptionId,
                                                deviceNotificationLastAppVersionCode,
                                                deviceNotificationLastAppVersionName
                                        )
                                // Every device column is overwritten, including `sipNumber`, which
                                // the lookup above already matched.
                                val updateDevice =
                                        deviceDao.updateSipDevice(
                                                userId = generalUserId,
                                                sipNumber = sipNumber,
                                                deviceApiId = deviceApiId,
                                                deviceName = deviceName,
                                                proxyAddress = proxyAddress,
                                                proxyUsername = proxyUsername,
                                                proxyPasswordInitVector = proxyPasswordEncrypted.initVector,
                                                proxyPasswordSalt = proxyPasswordEncrypted.salt,
                                                encryptedProxyPassword = proxyPasswordEncrypted.encryptedData,
                                                proxyPort = proxyPort,
                                                proxySipsPort = proxySipsPort,
                                                sipsEnabled = sipsEnabled,
                                                srtpEnabled = srtpEnabled,
                                                phonebookName = phonebookName
                                        )
                                // Builds the entity field by field from the DTO with the looked-up
                                // `sipDeviceId`; a null DTO leaves any stored certificate as it
                                // is.
                                val insertCertificate =
                                        sipsCertificateDto?.let {
                                            proxyDao.insertSipsCertificate(
                                                    SipsCertificateEntity(
                                                            sipDeviceId = sipDeviceId,
                                                            clientCertificate = it.clientCertificate,
                                                            clientCertificateKey = it.clientCertificateKey,
                                                            publicCertificate = it.publicCertificate,
                                                            certificateEndDate = it.certificateEndDate
                                                    )
                                            ).ignoreElement()
                                        } ?: Completable.complete()
                                // `mergeArray` subscribes to all four writes and completes only
                                // when each has completed; the first error fails the merge and
                                // therefore the whole update.
                                Completable.mergeArray(
                                        updateGeneralUser,
                                        updateSipUser,
                                        updateDevice,
                                        insertCertificate
                                ).andThen(Single.just(generalUserId))
                            }.blockingGet()
            // Returns the general user id, which is also the key used to reload the user.
            return@runTransaction updateOperation
        }.flatMap { generalUserId ->
            generalUserDao.getUserById(generalUserId).toSingle()
                    .map { it.toDto() }
                    .cast(SipUserDto::class.java)
        }
    }

    /**
     * Delegates the existence check for a SIP number to the DAO unchanged.
     */
    override fun containsSipUser(sipNumber: String) = sipUserDao.containsSipUser(sipNumber)

    /**
     * Rewrites only the notification subscription id and last app version for `userId`, without a
     * transaction or any password handling.
     */
    override fun updateSipUserDeviceNotificationSubscriptionId(
            userId: Long,
            deviceNotificationSubscriptionId: Long,
            deviceNotificationLastAppVersionCode: Int,
            deviceNotificationLastAppVersionName: String
    ): Completable = sipUserDao.updateSipUser(
            userId = userId,
            deviceNotificationSubscriptionId = deviceNotificationSubscriptionId,
            deviceNotificationSubscriptionLastAppVersionCode = deviceNotificationLastAppVersionCode,
            deviceNotificationSubscriptionLastAppVersionName = deviceNotificationLastAppVersionName
    )

    /**
     * Emits empty when the DAO finds no value for `userId`.
     */
    override fun getSipUserDeviceNotificationLastAppVersionCode(userId: Long): Maybe<Int> =
            sipUserDao.getSipUserDeviceNotificationLastAppVersionCode(userId)

    /**
     * The debug line is logged when the `Completable` is subscribed, so it appears even if the
     * clear later fails.
     */
    override fun clearSipUserNotificationSubscriptionId(userId: Long): Completable =
            sipUserDao.clearSipUserDeviceNotificationSubscriptionId(userId)
                    .doOnSubscribe { unifyLogger.logDebug(TAG, "Clearing sip user notification subscription id of user: $userId") }

    /**
     * Holds both ids from the insert chain; the data class lets the lambdas destructure it by
     * position as `(sipUserId, sipDeviceId)`.
     */
    private data class SipUserIdAndSipDeviceId(val sipUserId: Long, val sipDeviceId: Long)
}
