/*
 * Stores and reads users of one account type across two tables: a general user row with login,
 * endpoint URL and password, and a linked row with the auth token, notification subscription
 * fields and a devices flag. Insert and full update each run their writes inside the transaction
 * manager, blocking on the inner Rx calls there, and then re-read the stored user and map it to a
 * DTO. Updates encrypt the password and token with the login email first, and token reads decrypt
 * it. The remaining methods mostly pass straight through to the DAO, and two of them move
 * subscription onto the IO scheduler.
 */
package com.nn.datastore.database.user.my2n

import com.nn.datastore.database.manager.RoomTransactionManager
import com.nn.datastore.database.user.dto.My2nUserDto
import com.nn.datastore.database.user.entity.My2nUserEntity
import com.nn.datastore.database.user.entity.UserEntity
import com.nn.datastore.database.user.entity.UserType
import com.nn.datastore.database.user.general.GeneralUserDao
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.encryption.encryptString
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ProdMy2nUserRepository(
    private val generalUserDao: GeneralUserDao,
    private val my2nUserDao: My2nUserDao,
    private val roomTransactionManager: RoomTransactionManager,
    private val unifyLogger: UnifyLogger
) : My2nUserRepository {

    override fun insertMy2nUser(
        username: String,
        password: String,
        url: String,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String,
        authToken: String,
        hasAnyDevices: Boolean
    ): Single<My2nUserDto> {
        // Built before the transaction starts; only the URL, password and login are set here.
        val generalUserEntity = UserEntity(
            endpointUrl = url,
            password = password,
            userLogin = username
        )
        // The Long the lambda returns (the id emitted by the second insert) becomes the Single's
        // value, which the flatMap below uses to load the user.
        return roomTransactionManager.runTransaction<Long> {
            unifyLogger.logDebug(TAG, "Running insert of My2nUser")
            // The id emitted here is the link stored in My2nUserEntity, and flatMap makes the
            // second insert wait for the first to succeed.
            generalUserDao.insertGeneralUser(generalUserEntity)
                .flatMap { userId ->
                    unifyLogger.logDebug(TAG, "Inserted general user with id: $userId")
                    val my2nUserEntity = My2nUserEntity(
                        userId,
                        username,
                        authToken,
                        userNotificationSubscriptionId,
                        userNotificationLastAppVersionCode,
                        userNotificationLastAppVersionName,
                        hasAnyDevices
                    )
                    my2nUserDao.insertMy2nUser(my2nUserEntity)
                }
                .doOnSuccess {
                    // blockingGet on this chain makes both inserts finish inside the transaction
                    // lambda, and an insert error is thrown out of the lambda rather than emitted.
                    unifyLogger.logDebug(TAG, "Inserted My2N user with id: $it")
                }.blockingGet()
        }
            .flatMap {
                // toSingle turns a missing row into a NoSuchElementException error, so the
                // returned Single fails instead of completing empty.
                generalUserDao.getUserById(it).toSingle()
            }.map {
                // If toDto gives a value that is not a My2nUserDto, the cast below makes the
                // Single fail with ClassCastException.
                it.toDto()
            }.cast(My2nUserDto::class.java)
    }

    override fun updateMy2nUser(
        loginEmail: String,
        password: String,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String,
        authToken: String,
        hasAnyDevices: Boolean
    ): Single<My2nUserDto> {
        // The returned Completable is followed by andThen, so the re-read by login email
        // subscribes only after both updates in the transaction have completed.
        return roomTransactionManager.runTransaction {
            unifyLogger.logDebug(TAG, "Running update of My2nUser")
            // Password and token are stored encrypted with the login email
            val passwordData = encryptString(password, loginEmail)
            // Each encryptString result is split into initVector, salt and encryptedData, which
            // the DAO updates take as three separate values.
            val tokenData = encryptString(authToken, loginEmail)
            // mergeArray subscribes to both updates together and completes when both finish; the
            // first error ends it and blockingAwait rethrows it inside the transaction.
            Completable.mergeArray(
                generalUserDao.updateGeneralMy2nUserPassword(
                    loginEmail,
                    passwordData.initVector,
                    passwordData.salt,
                    passwordData.encryptedData
                ),
                my2nUserDao.updateMy2nUser(
                    loginEmail,
                    userNotificationSubscriptionId,
                    userNotificationLastAppVersionCode,
                    userNotificationLastAppVersionName,
                    tokenData.initVector,
                    tokenData.salt,
                    tokenData.encryptedData,
                    hasAnyDevices
                )
            ).blockingAwait()
        }
            .andThen(
                my2nUserDao.getMy2nUserByLoginEmail(
                    loginEmail = loginEmail
                )
                    .doOnSubscribe {
                        unifyLogger.logDebug(TAG, "Subscribing to get My2n user by login email")
                    }
                    .doOnComplete {
                        // Fires when no row matches the email; toSingle below then turns that case
                        // into an error.
                        unifyLogger.logDebug(TAG, "Completing get My2n user by login email")
                    }
                    .doOnSuccess {
                        unifyLogger.logDebug(TAG, "Success getting My2n user by login email")
                    }
                    .doOnError {
                        unifyLogger.logError(
                            TAG,
                            "Error getting My2n user by login email",
                            it
                        )
                    }
                    .toSingle()
                    .map {
                        it.toDto()
                    }.cast(My2nUserDto::class.java)
            )
    }

    override fun getCurrentMy2nUser(): Maybe<My2nUserDto> {
        return generalUserDao.getCurrentUserType()
            .flatMap {
                // Only MY2N_USER yields a user; any other type gives empty, and an empty type
                // lookup never reaches this lambda.
                if (it == UserType.MY2N_USER) {
                    // This query itself does not filter by type, so the check above is what keeps
                    // other account types out.
                    return@flatMap generalUserDao.getBasicUserMaybe()
                        .map { user ->
                            user.toDto()
                        }
                        .cast(My2nUserDto::class.java)
                } else {
                    return@flatMap Maybe.empty<My2nUserDto>()
                }
            }
    }

    override fun getCurrentMy2nUserToken(): Maybe<String> {
        return my2nUserDao.getCurrentMy2nUserToken()
            .map {
                // Decryption runs for each emitted value; an empty Maybe stays empty and a decrypt
                // exception becomes an error.
                it.decryptToken()
            }
    }

    override fun updateMy2nUserToken(loginEmail: String, authToken: String): Completable {
        // Encryption runs when the method is called, not on subscription, so the token is
        // encrypted even if the Completable is never subscribed.
        val tokenData = encryptString(authToken, loginEmail)
        return my2nUserDao.updateMy2nUserToken(
            loginEmail,
            tokenData.initVector,
            tokenData.salt,
            tokenData.encryptedData
        )
    }

    override fun containsMy2nUser(loginEmail: String): Single<Boolean> {
        return my2nUserDao.containsMy2nUser(loginEmail)
    }

    override fun updateMy2nUserNotificationSubscriptionId(
        userId: Long,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String
    ): Completable {
        // Updates only the user notification fields, by user id; the device notification fields
        // have their own method below.
        return my2nUserDao.updateMy2nUserUserNotificationSubscriptionId(
            userId,
            userNotificationSubscriptionId,
            userNotificationLastAppVersionCode,
            userNotificationLastAppVersionName
        )
    }

    override fun getMy2nUserNotificationsLastAppVersionCode(userId: Long): Maybe<Int> {
        return my2nUserDao.getMy2nUserNotificationsLastAppVersionCode(userId)
    }

    override fun updateMy2nUserDeviceNotificationSubscriptionId(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String
    ): Completable {
        return my2nUserDao.updateMy2nUserDeviceNotificationSubscriptionId(
            userId,
            deviceNotificationSubscriptionId,
            deviceNotificationLastAppVersionCode,
            deviceNotificationLastAppVersionName
        )
    }

    override fun clearMy2nUserUserNotificationSubscriptionId(userId: Long): Completable {
        return my2nUserDao.clearMy2nUserUserNotificationSubscriptionId(userId)
    }

    override fun updateMy2nUserUserHasAnyDevices(userId: Long, hasAnyDevices: Boolean): Completable {
        // subscribeOn(Schedulers.io()) moves the DAO write off the caller's thread, unlike the
        // other pass-through methods here.
        return my2nUserDao.updateMy2nUserUserHasAnyDevices(
            userId,
            hasAnyDevices
        ).subscribeOn(Schedulers.io())
    }

    override fun getMy2nUserUserHasAnyDevicesObservable(userId: Long): Observable<Boolean> {
        // Emits the flag for this user id and keeps emitting as the DAO reports changes,
        // subscribed on the IO scheduler.
        return my2nUserDao.getMy2nUserUserHasAnyDevicesObservable(userId)
            .subscribeOn(Schedulers.io())
    }

    companion object {
        /**
         * Log tag used by every debug and error message in this class.
         */
        private const val TAG = "ProdMy2nUserRepository"
    }
}
