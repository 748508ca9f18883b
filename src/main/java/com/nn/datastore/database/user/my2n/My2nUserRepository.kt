/*
 * Declares the operations on the stored my2n user that callers see. Most of them mirror
 * My2nUserDao one to one. Where the DAO reads and writes an encrypted token as three byte arrays,
 * this interface deals with a plain String token and, for inserts and updates, a password. It
 * returns My2nUserDto rather than Room entities or relations.
 */
package com.nn.datastore.database.user.my2n

import com.nn.datastore.database.user.dto.My2nUserDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface My2nUserRepository {

    fun getCurrentMy2nUser(): Maybe<My2nUserDto>

    fun containsMy2nUser(loginEmail: String): Single<Boolean>

    /**
     * Unlike the DAO query it sits over, this emits a String rather than separate init vector,
     * salt and encrypted bytes.
     */
    fun getCurrentMy2nUserToken(): Maybe<String>

    /**
     * Takes url and password, which the DAO insert does not take as parameters. It emits the
     * stored user as a dto rather than a row id.
     */
    fun insertMy2nUser(
        username: String,
        password: String,
        url: String,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String,
        authToken: String,
        hasAnyDevices: Boolean,
    ): Single<My2nUserDto>

    /**
     * Takes the plain password and token, whereas the matching DAO update finds its row by the
     * encrypted token bytes.
     */
    fun updateMy2nUser(
        loginEmail: String,
        password: String,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String,
        authToken: String,
        hasAnyDevices: Boolean,
    ): Single<My2nUserDto>

    fun updateMy2nUserNotificationSubscriptionId(
        userId: Long,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String,
    ): Completable

    fun clearMy2nUserUserNotificationSubscriptionId(
        userId: Long,
    ): Completable

    fun updateMy2nUserDeviceNotificationSubscriptionId(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String,
    ): Completable

    fun getMy2nUserNotificationsLastAppVersionCode(userId: Long): Maybe<Int>

    /**
     * Keyed by loginEmail, as the DAO's token update is.
     */
    fun updateMy2nUserToken(
        loginEmail: String,
        authToken: String,
    ): Completable

    fun updateMy2nUserUserHasAnyDevices(
        userId: Long,
        hasAnyDevices: Boolean,
    ): Completable

    /**
     * A stream of values rather than a single read, like the DAO query of the same name.
     */
    fun getMy2nUserUserHasAnyDevicesObservable(userId: Long): Observable<Boolean>
}
