/*
 * Contract for persisting a certificate configuration. The Completable signals completion or
 * failure of the save.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.security.repository.CertificateConfiguration

import io.reactivex.rxjava3.core.Completable

interface SaveCertificatesInfoUseCase {
    operator fun invoke(userId: Long, certificatesInfo : CertificateConfiguration): Completable
}
