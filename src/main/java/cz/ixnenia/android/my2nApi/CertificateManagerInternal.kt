/*
 * Downloads the certificate configuration for a user's selected device. The user's notification
 * credentials and SIP device info are combined. A repository is then built against the user's
 * credentials URL, and its response is reduced to the configuration. Missing credentials and a
 * user without a device both end the returned Single with an IllegalArgumentException.
 */
package cz.ixnenia.android.my2nApi

import cz.ixnenia.android.my2nApi.model.User
import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.type.Either
import cz.ixnenia.android.security.network.psk.getPskApi
import cz.ixnenia.android.security.repository.CertificateConfiguration
import cz.ixnenia.android.security.repository.CertificateRepository
import cz.ixnenia.android.security.repository.ProdCertificateRepository
import cz.ixnenia.android.security.repository.SecurityResponse
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

internal class CertificateManagerInternal @Inject constructor(private val apiLogger: ApiLogger) : CertificateManager {

    override fun downloadCertificate(user: User): Single<CertificateConfiguration> {
        // Logging runs on each subscription, before the request. Errors from every earlier step,
        // including the IllegalArgumentExceptions below, pass through convertErrors last.
        return getCertificate(user)
            .doOnSubscribe { apiLogger.logInfo(TAG, "Downloading sips certificate") }
            .map { it.certificateConfiguration }
            .convertErrors()
    }

    private fun getCertificate(user: User): Single<SecurityResponse> {
        // Zip needs both sources to succeed and fails as soon as either one fails. An empty
        // credentials source is turned into an error instead of completing silently.
        return Single.zip(
            user.selectedDeviceNotificationCredentials.switchIfEmpty(
                Single.error(IllegalArgumentException("$TAG: Could not get certificate for user with unknown device notification credentials"))
            ),
            user.sipDeviceInfoSingle
        ) { notificationCredentials, deviceInfo -> NotificationCredentialsDevicePair(notificationCredentials, deviceInfo) }
            .flatMap {
                // The SipDeviceInfo branch sends its apiId and subscription id, with the
                // notification username and password, to the repository. The NoDeviceSelected
                // branch fails without making any request.
                it.deviceEither.fold(
                    lfn = { deviceInfo ->
                        getCertificateRepository(user).getCertificate(
                            it.notifyCredentials.username,
                            it.notifyCredentials.password,
                            deviceInfo.apiId,
                            deviceInfo.deviceNotificationSubscriptionId
                        )
                    },
                    rfn = {
                        Single.error(IllegalArgumentException("$TAG: Could not get certificate for a user without a device"))
                    }
                )
            }
    }

    /**
     * A new repository is built on every download, so it always uses the user's current
     * credentials URL.
     */
    internal fun getCertificateRepository(user: User): CertificateRepository =
        ProdCertificateRepository(
            getPskApi(user.credentials.url, apiLogger),
            apiLogger
        )

    /**
     * Carries the zipped pair only until the flatMap reads both values.
     */
    @Suppress("DataClassPrivateConstructor")
    private data class NotificationCredentialsDevicePair internal constructor(
        val notifyCredentials: NotifyCredentials,
        val deviceEither: Either<SipDeviceInfo, NoDeviceSelected>
    )

    companion object {
        private const val TAG = "LoginManagerInternal"
    }
}
