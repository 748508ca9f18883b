/*
 * Storage contract for anonymous device users. Users can be found by SIP number, created or
 * updated from a full set of credentials and proxy settings, and have their device notification
 * subscription columns set, cleared or read by database id. Insert and update hand back the stored
 * user as a DTO. The subscription methods mirror the DAO's operations one for one.
 */
package com.nn.datastore.database.user.anonymous

import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto
import com.nn.datastore.database.user.dto.AnonymousDeviceUserDto
import cz.ixnenia.android.my2nbase.type.SipNumber
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface AnonymousDeviceUserRepository {
    /**
     * Takes the SipNumber type, while insert and update take the SIP number as a plain String.
     */
    fun containsAnonymousDeviceUser(sipNumber: SipNumber): Single<Boolean>
    /**
     * The returned DTO carries the row's database id, which the subscription methods below expect
     * as userId.
     */
    fun insertAnonymousDeviceUser(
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
    ): Single<AnonymousDeviceUserDto>

    /**
     * Unlike insert, this has no url parameter, so the endpoint URL can't be passed through it. It
     * also returns the DTO rather than a bare completion.
     */
    fun updateAnonymousDeviceUser(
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
    ): Single<AnonymousDeviceUserDto>

    /**
     * The subscription id, version code and version name are written together, so the stored app
     * version always describes the stored subscription.
     */
    fun updateAnonymousDeviceUserDeviceNotificationSubscriptionId(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String
    ): Completable

    /**
     * Nulls only the subscription id and leaves the last app version code and name in place.
     */
    fun clearAnonymousDeviceUserNotificationSubscriptionId(userId: Long): Completable

    /**
     * Empty when no stored version code is found for userId.
     */
    fun getAnonymousDeviceUserDeviceNotificationLastAppVersionCode(userId: Long): Maybe<Int>
}
