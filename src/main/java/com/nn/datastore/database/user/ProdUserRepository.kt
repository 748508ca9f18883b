/*
 * Presents the four user stores as one object. The class implements every per-kind repository
 * interface and UserRepository, and each override forwards its arguments to exactly one of the
 * four injected delegates. It returns that delegate's reactive type unchanged. It holds no state
 * and does no mapping, caching or scheduling of its own, so ordering, errors and emissions all
 * come from the delegates. The delegate follows the user kind in the method name: general queries
 * go to generalUserRepository, and SIP, my2n and anonymous device operations go to their own
 * repositories.
 */
package com.nn.datastore.database.user

import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto
import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserRepository
import com.nn.datastore.database.user.dto.AnonymousDeviceUserDto
import com.nn.datastore.database.user.dto.My2nUserDto
import com.nn.datastore.database.user.dto.SipUserDto
import com.nn.datastore.database.user.dto.UserDto
import com.nn.datastore.database.user.general.GeneralUserRepository
import com.nn.datastore.database.user.my2n.My2nUserRepository
import com.nn.datastore.database.user.sip.SipUserRepository

import cz.ixnenia.android.my2nbase.type.SipNumber

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Because this class implements the same interfaces it wraps, it can be handed to code that
 * expects any one of them. A new method in any of those interfaces needs a matching forwarding
 * override here.
 */
class ProdUserRepository(
    private val generalUserRepository: GeneralUserRepository,
    private val sipUserRepository: SipUserRepository,
    private val my2nUserRepository: My2nUserRepository,
    private val anonymousDeviceUserRepository: AnonymousDeviceUserRepository
) : GeneralUserRepository, SipUserRepository,My2nUserRepository, AnonymousDeviceUserRepository, UserRepository {

    /**
     * Clearing the notification subscription id is split by user kind, and each of the three clear
     * methods reaches only its own repository, so the caller must pick the one matching the user's
     * kind.
     */
    override fun clearAnonymousDeviceUserNotificationSubscriptionId(userId: Long): Completable {
        return anonymousDeviceUserRepository.clearAnonymousDeviceUserNotificationSubscriptionId(userId)
    }

    override fun clearMy2nUserUserNotificationSubscriptionId(userId: Long): Completable {
        return my2nUserRepository.clearMy2nUserUserNotificationSubscriptionId(userId)
    }

    override fun clearSipUserNotificationSubscriptionId(userId: Long): Completable {
        return sipUserRepository.clearSipUserNotificationSubscriptionId(userId)
    }

    /**
     * Lookups by SIP number are split by user kind. This one asks only the anonymous device
     * repository, and containsSipUser asks only the SIP repository, so a caller that needs
     * either kind must query both.
     */
    override fun containsAnonymousDeviceUser(sipNumber: SipNumber): Single<Boolean> {
        return anonymousDeviceUserRepository.containsAnonymousDeviceUser(sipNumber)
    }

    /**
     * my2n users are checked by login email, while SIP and anonymous device users are checked by
     * SIP number.
     */
    override fun containsMy2nUser(loginEmail: String): Single<Boolean> {
        return my2nUserRepository.containsMy2nUser(loginEmail)
    }

    /**
     * Takes the SIP number as a plain String, whereas containsAnonymousDeviceUser takes the
     * SipNumber type, so a caller holding one form may need to convert it before calling the
     * other.
     */
    override fun containsSipUser(sipNumber: String): Single<Boolean> {
        return sipUserRepository.containsSipUser(sipNumber)
    }

    override fun getAllUsersFlowable(): Flowable<List<UserDto>> {
        return generalUserRepository.getAllUsersFlowable()
    }

    override fun getAnonymousDeviceUserDeviceNotificationLastAppVersionCode(userId: Long): Maybe<Int> {
        return anonymousDeviceUserRepository.getAnonymousDeviceUserDeviceNotificationLastAppVersionCode(userId)
    }

    /**
     * getCurrentMy2nUser and getCurrentMy2nUserToken read from the my2n repository, while
     * getCurrentUser goes to the general repository. Each Maybe passes through unchanged, so an
     * empty completion reaches the caller as is.
     */
    override fun getCurrentMy2nUser(): Maybe<My2nUserDto> {
        return my2nUserRepository.getCurrentMy2nUser()
    }

    override fun getCurrentMy2nUserToken(): Maybe<String> {
        return my2nUserRepository.getCurrentMy2nUserToken()
    }

    override fun getCurrentUser(): Maybe<UserDto> {
        return generalUserRepository.getCurrentUser()
    }

    /**
     * This stream emits List<UserDto>, the same element type as getAllUsersFlowable, rather than a
     * single UserDto.
     */
    override fun getCurrentUserFlowable(): Flowable<List<UserDto>> {
        return generalUserRepository.getCurrentUserFlowable()
    }

    /**
     * The last notification app version code is read per kind: this method asks the my2n
     * repository, and the anonymous and SIP variants ask their own, each keyed by the userId
     * passed in.
     */
    override fun getMy2nUserNotificationsLastAppVersionCode(userId: Long): Maybe<Int> {
        return my2nUserRepository.getMy2nUserNotificationsLastAppVersionCode(userId)
    }

    /**
     * This returns an Observable rather than a Single, so the caller gets whatever sequence of
     * values the my2n repository emits for this user.
     */
    override fun getMy2nUserUserHasAnyDevicesObservable(userId: Long): Observable<Boolean> {
        return my2nUserRepository.getMy2nUserUserHasAnyDevicesObservable(userId)
    }

    override fun getSipUserDeviceNotificationLastAppVersionCode(userId: Long): Maybe<Int> {
        return sipUserRepository.getSipUserDeviceNotificationLastAppVersionCode(userId)
    }

    /**
     * Lookup by numeric id is general rather than per kind, so it goes to generalUserRepository.
     */
    override fun getUserById(id: Long): Maybe<UserDto> {
        return generalUserRepository.getUserById(id)
    }

    /**
     * Here the username is a Long, unlike the String username of insertMy2nUser.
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
        // Arguments are forwarded by position, and many neighbours share a type (several Strings,
        // two Int ports, two Booleans). If the delegate's parameter order changed, this would
        // still compile but swap values, so the order here must match it exactly.
        return anonymousDeviceUserRepository.insertAnonymousDeviceUser(
            username,
            password, url, sipNumber, deviceApiId, deviceName, deviceNotificationSubscriptionId,
            deviceNotificationLastAppVersionCode, deviceNotificationLastAppVersionName,
            proxyUsername, proxyPassword, proxyAddress, proxyPort, proxySipsPort,
            sipsEnabled, srtpEnabled, phonebookName, sipsCertificateDto
        )
    }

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
        // The same positional rule applies: username, password and url are all Strings, so the
        // compiler would not catch swapping them.
        return my2nUserRepository.insertMy2nUser(
            username,
            password, url, userNotificationSubscriptionId, userNotificationLastAppVersionCode,
            userNotificationLastAppVersionName, authToken, hasAnyDevices
        )
    }

    /**
     * Takes the same parameters as insertAnonymousDeviceUser, except that sipNumber comes first
     * and there is no Long username.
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
        return sipUserRepository.insertSipUser(
            sipNumber,
            password, url, deviceApiId, deviceName, deviceNotificationSubscriptionId,
            deviceNotificationLastAppVersionCode, deviceNotificationLastAppVersionName,
            proxyUsername, proxyPassword, proxyAddress, proxyPort, proxySipsPort,
            sipsEnabled, srtpEnabled, phonebookName, sipsCertificateDto
        )
    }

    /**
     * Sign-in state is answered by the general repository alone.
     */
    override fun isUserSignedIn(): Single<Boolean> {
        return generalUserRepository.isUserSignedIn()
    }

    /**
     * This update takes no url, unlike insertAnonymousDeviceUser, so none is forwarded; the user
     * is identified by its Long username.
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
        return anonymousDeviceUserRepository.updateAnonymousDeviceUser(
            username,
            password, sipNumber, deviceApiId, deviceName, deviceNotificationSubscriptionId,
            deviceNotificationLastAppVersionCode, deviceNotificationLastAppVersionName,
            proxyUsername, proxyPassword, proxyAddress, proxyPort, proxySipsPort,
            sipsEnabled, srtpEnabled, phonebookName, sipsCertificateDto
        )
    }

    /**
     * userId and deviceNotificationSubscriptionId are both Long, so the compiler would not catch
     * swapping them; their order must match the delegate's.
     */
    override fun updateAnonymousDeviceUserDeviceNotificationSubscriptionId(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String
    ): Completable {
        return anonymousDeviceUserRepository.updateAnonymousDeviceUserDeviceNotificationSubscriptionId(
            userId, deviceNotificationSubscriptionId, deviceNotificationLastAppVersionCode,
            deviceNotificationLastAppVersionName
        )
    }

    /**
     * my2n updates are keyed by loginEmail and take no url, unlike insertMy2nUser.
     */
    override fun updateMy2nUser(
        loginEmail: String,
        password: String,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String,
        authToken: String,
        hasAnyDevices: Boolean
    ): Single<My2nUserDto> {
        return my2nUserRepository.updateMy2nUser(
            loginEmail,
            password, userNotificationSubscriptionId, userNotificationLastAppVersionCode,
            userNotificationLastAppVersionName, authToken, hasAnyDevices
        )
    }

    /**
     * The my2n repository has both a device and a user notification subscription update. This
     * method forwards the device variant, and updateMy2nUserNotificationSubscriptionId forwards
     * the user variant, so the caller must pick the one matching the id it holds.
     */
    override fun updateMy2nUserDeviceNotificationSubscriptionId(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String
    ): Completable {
        return my2nUserRepository.updateMy2nUserDeviceNotificationSubscriptionId(
            userId, deviceNotificationSubscriptionId,
            deviceNotificationLastAppVersionCode, deviceNotificationLastAppVersionName
        )
    }

    override fun updateMy2nUserNotificationSubscriptionId(
        userId: Long,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String
    ): Completable {
        return my2nUserRepository.updateMy2nUserNotificationSubscriptionId(
            userId, userNotificationSubscriptionId,
            userNotificationLastAppVersionCode, userNotificationLastAppVersionName
        )
    }

    /**
     * Forwards only the login email and token, a narrower call than updateMy2nUser, which also
     * carries password and notification fields.
     */
    override fun updateMy2nUserToken(loginEmail: String, authToken: String): Completable {
        return my2nUserRepository.updateMy2nUserToken(loginEmail, authToken)
    }

    /**
     * Keyed by numeric userId, unlike updateMy2nUserToken, which is keyed by login email.
     */
    override fun updateMy2nUserUserHasAnyDevices(userId: Long, hasAnyDevices: Boolean): Completable {
        return my2nUserRepository.updateMy2nUserUserHasAnyDevices(userId, hasAnyDevices)
    }

    /**
     * The SIP user is identified by sipNumber, and no url is passed, as in the other update
     * methods.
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
        return sipUserRepository.updateSipUser(
            sipNumber,
            password, deviceApiId, deviceName, deviceNotificationSubscriptionId,
            deviceNotificationLastAppVersionCode, deviceNotificationLastAppVersionName,
            proxyUsername, proxyPassword, proxyAddress, proxyPort, proxySipsPort,
            sipsEnabled, srtpEnabled, phonebookName, sipsCertificateDto
        )
    }

    /**
     * As in the anonymous and my2n variants, the two Long arguments must keep the delegate's
     * order, since swapping them would still compile.
     */
    override fun updateSipUserDeviceNotificationSubscriptionId(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String
    ): Completable {
        return sipUserRepository.updateSipUserDeviceNotificationSubscriptionId(
            userId, deviceNotificationSubscriptionId,
            deviceNotificationLastAppVersionCode, deviceNotificationLastAppVersionName
        )
    }
}
