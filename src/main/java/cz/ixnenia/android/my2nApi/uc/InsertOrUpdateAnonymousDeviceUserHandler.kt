/*
 * Saves an anonymous device user, keyed by SIP number. The repository is checked first: an
 * existing record is updated and a missing one is inserted. The returned record is then converted
 * to AnonymousDeviceUser. The app version code and name given at construction are written on both
 * paths, and the current debug settings are applied during conversion.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto
import com.nn.datastore.database.user.UserRepository
import cz.ixnenia.android.my2nApi.converter.toUser
import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUser
import cz.ixnenia.android.my2nApi.my2n.UserFactory
import cz.ixnenia.android.my2nbase.type.SipNumber
import io.reactivex.rxjava3.core.Single

class InsertOrUpdateAnonymousDeviceUserHandler(
    private val userRepository: UserRepository,
    private val debugRepository: DebugRepository,
    private val userFactory: UserFactory,
    private val appVersionCode: Int,
    private val appVersionName: String,
) : InsertOrUpdateAnonymousDeviceUserUseCase {

    /**
     * Debug settings are read inside map, so each result uses the settings current at that moment.
     * The cast to AnonymousDeviceUser throws ClassCastException, failing the Single, if toUser
     * returns another user type.
     */
    override fun invoke(
        username: String, password: String, url: String, sipNumber: String,
        deviceApiId: Long, deviceName: String, deviceNotificationSubscriptionId: Long,
        proxyUsername: String, proxyPassword: String, proxyAddress: String,
        proxyPort: Int, proxySipsPort: Int, sipsEnabled: Boolean, srtpEnabled: Boolean, phonebookName: String,
        sipsCertificateDto: SipsCertificateDto?,
    ): Single<AnonymousDeviceUser> =
        userRepository.containsAnonymousDeviceUser(SipNumber(sipNumber)).flatMap {
            // username is parsed with toLong on both paths, so a non-numeric username throws
            // NumberFormatException inside flatMap and the Single errors. The update takes no url
            // argument; only the insert path stores url.
            if (it) userRepository.updateAnonymousDeviceUser(
                username.toLong(), password, sipNumber, deviceApiId, deviceName,
                deviceNotificationSubscriptionId, appVersionCode, appVersionName, proxyUsername,
                proxyPassword, proxyAddress, proxyPort, proxySipsPort, sipsEnabled, srtpEnabled, phonebookName, sipsCertificateDto
            )
            else userRepository.insertAnonymousDeviceUser(
                username.toLong(),
                password,
                url,
                sipNumber = sipNumber,
                deviceApiId = deviceApiId,
                deviceName = deviceName,
                deviceNotificationSubscriptionId = deviceNotificationSubscriptionId,
                deviceNotificationLastAppVersionCode = appVersionCode,
                deviceNotificationLastAppVersionName = appVersionName,
                proxyUsername = proxyUsername,
                proxyPassword = proxyPassword,
                proxyAddress = proxyAddress,
                proxyPort = proxyPort,
                proxySipsPort = proxySipsPort,
                sipsEnabled = sipsEnabled,
                srtpEnabled = srtpEnabled,
                phonebookName = phonebookName,
                sipsCertificateDto = sipsCertificateDto
            )
        }.map { userDto -> userDto.toUser(userFactory, debugRepository.getDebugSettings()) as AnonymousDeviceUser }
}
