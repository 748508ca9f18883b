/*
 * Stores the SIPS client certificate, key, public certificate and end date from a
 * CertificateConfiguration through DeviceRepository, writing a debug log line first.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.sipDevice.repository.DeviceRepository

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.security.repository.CertificateConfiguration

import io.reactivex.rxjava3.core.Completable

class SaveCertificatesInfoHandler(
    private val deviceRepository: DeviceRepository,
    private val unifyLogger: UnifyLogger
) : SaveCertificatesInfoUseCase {

    override operator fun invoke(userId: Long, certificatesInfo : CertificateConfiguration): Completable {
        unifyLogger.logDebug(TAG, "Saving device certificate for id: $userId")
        // The log line is written when invoke is called, even if the returned Completable is never
        // subscribed. The id given as userId is passed as the first argument of
        // updateDeviceCertificates.
        return deviceRepository.updateDeviceCertificates(userId, certificatesInfo.sipsClientCert, certificatesInfo.sipsClientCertKey, certificatesInfo.sipsPublicCert, certificatesInfo.certificateEndDate)
    }

    companion object {
        private const val TAG = "SaveCertificatesInfoHandler"
    }
}
