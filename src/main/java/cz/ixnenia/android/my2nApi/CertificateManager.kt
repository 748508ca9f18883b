/*
 * Declares the contract for fetching a user's certificate configuration as one asynchronous
 * result.
 */
package cz.ixnenia.android.my2nApi

import cz.ixnenia.android.my2nApi.model.User
import cz.ixnenia.android.security.repository.CertificateConfiguration
import io.reactivex.rxjava3.core.Single

interface CertificateManager {

    fun downloadCertificate(user: User): Single<CertificateConfiguration>

}
