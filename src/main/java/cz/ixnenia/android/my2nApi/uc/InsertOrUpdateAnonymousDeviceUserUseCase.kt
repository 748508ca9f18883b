/*
 * Declares saving an anonymous device user's SIP account, device, notification subscription, proxy
 * and security settings, returning the stored user as a Single; the SIPS certificate may be null.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto
import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUser
import io.reactivex.rxjava3.core.Single

interface InsertOrUpdateAnonymousDeviceUserUseCase {
    operator fun invoke(
        username: String, password: String, url: String,
        sipNumber: String,
        deviceApiId: Long, deviceName: String, deviceNotificationSubscriptionId: Long,
        proxyUsername: String, proxyPassword: String, proxyAddress: String,
        proxyPort: Int, proxySipsPort: Int, sipsEnabled: Boolean, srtpEnabled: Boolean, phonebookName: String,
        sipsCertificateDto: SipsCertificateDto?,
    ): Single<AnonymousDeviceUser>
}
