/*
 * Saves a SIP account in the local store and returns it as a SipUser. It first asks the repository
 * whether the SIP number is already stored, then either updates that record or inserts a new one.
 * All steps run in sequence inside one Single: flatMap picks the branch, and map converts the DTO
 * returned by whichever branch ran. The app version code and name come from the constructor, not
 * the caller, so every write is stamped with the version of the running app.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto
import com.nn.datastore.database.user.UserRepository

import cz.ixnenia.android.my2nApi.converter.toUser
import cz.ixnenia.android.my2nApi.my2n.SipUser
import cz.ixnenia.android.my2nApi.my2n.UserFactory

import io.reactivex.rxjava3.core.Single

internal class InsertOrUpdateSipUserHandler(
    private val userRepository: UserRepository,
    private val debugRepository: DebugRepository,
    private val userFactory: UserFactory,
    private val appVersionCode: Int,
    private val appVersionName: String,
) : InsertOrUpdateSipUserUseCase {

    /**
     * If any repository call fails, the Single ends with that error. The `as SipUser` cast fails
     * with ClassCastException if toUser builds a different user type. The debug settings are read
     * again at each conversion, not once at construction.
     */
    override operator fun invoke(
        sipNumber: String,
        password: String,
        url: String,
        deviceApiId: Long,
        deviceName: String,
        deviceNotificationSubscriptionId: Long,
        proxyUsername: String,
        proxyPassword: String,
        proxyAddress: String,
        proxyPort: Int,
        proxySipsPort: Int,
        sipsEnabled: Boolean,
        srtpEnabled: Boolean,
        phonebookName: String,
        sipsCertificateDto: SipsCertificateDto?,
    ): Single<SipUser> =
        userRepository.containsSipUser(
            sipNumber,
        ).flatMap { exists ->
            if (exists) {
                // url is not passed to updateSipUser, so a caller's url reaches the store only
                // when the SIP number is new. An existing record keeps whatever url the update
                // leaves it.
                userRepository.updateSipUser(
                    sipNumber,
                    password,
                    deviceApiId,
                    deviceName,
                    deviceNotificationSubscriptionId,
                    appVersionCode,
                    appVersionName,
                    proxyUsername,
                    proxyPassword,
                    proxyAddress,
                    proxyPort,
                    proxySipsPort,
                    sipsEnabled,
                    srtpEnabled,
                    phonebookName,
                    sipsCertificateDto,
                )
            } else {
                userRepository.insertSipUser(
                    sipNumber,
                    password,
                    url,
                    deviceApiId,
                    deviceName,
                    deviceNotificationSubscriptionId,
                    appVersionCode,
                    appVersionName,
                    proxyUsername,
                    proxyPassword,
                    proxyAddress,
                    proxyPort,
                    proxySipsPort,
                    sipsEnabled,
                    srtpEnabled,
                    phonebookName,
                    sipsCertificateDto,
                )
            }
        }.map { sipUserDto ->
            sipUserDto.toUser(userFactory, debugRepository.getDebugSettings()) as SipUser
        }
}
