/*
 * Contract for saving a SIP account whether or not it is already stored, and getting back the
 * stored SipUser.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto

import cz.ixnenia.android.my2nApi.my2n.SipUser

import io.reactivex.rxjava3.core.Single

interface InsertOrUpdateSipUserUseCase {
    /**
     * sipsCertificateDto may be null. The Single emits the stored user once or fails with an
     * error.
     */
    operator fun invoke(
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
    ): Single<SipUser>
}
