/*
 * Contract for storing SIP users together with device, proxy, SIPS certificate and
 * notification-subscription data, expressed as RxJava streams. Insert and update take the whole
 * set of values and emit the resulting SipUserDto. The remaining calls act on one user, chosen by
 * its id or its sip number. They either change the notification-subscription fields or read a
 * single fact without loading the user.
 */
package com.nn.datastore.database.user.sip

import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto
import com.nn.datastore.database.user.dto.SipUserDto

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface SipUserRepository {

    /**
     * Only sipsCertificateDto may be null, so a user can be stored without a certificate while
     * every other value must be given.
     */
    fun insertSipUser(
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
            sipsCertificateDto: SipsCertificateDto?): Single<SipUserDto>

    /**
     * Unlike insertSipUser it takes no url, and the user is chosen by sipNumber rather than by a
     * row id.
     */
    fun updateSipUser(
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
            sipsCertificateDto: SipsCertificateDto?): Single<SipUserDto>

    /**
     * Takes the same subscription id, version code and version name that the DAO update query
     * writes for one user id.
     */
    fun updateSipUserDeviceNotificationSubscriptionId(
            userId: Long,
            deviceNotificationSubscriptionId: Long,
            deviceNotificationLastAppVersionCode: Int,
            deviceNotificationLastAppVersionName: String): Completable

    /**
     * Clear device stored notification subscription id in user.
     * Subscription id is received from API when device is successfully subscribed for notifications
     * and used for subscription removal.
     */
    fun clearSipUserNotificationSubscriptionId(userId: Long): Completable

    /**
     * Emits true when a user with this sip number exists and false otherwise.
     */
    fun containsSipUser(sipNumber: String): Single<Boolean>

    /**
     * The Maybe type allows an empty result, so callers must handle the case where no version code
     * is available.
     */
    fun getSipUserDeviceNotificationLastAppVersionCode(userId: Long): Maybe<Int>
}
