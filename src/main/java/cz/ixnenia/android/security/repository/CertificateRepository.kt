/*
 * Gets a certificate from credentials and device and subscription ids, and checks a user
 * certificate against its issuer by OCSP.
 */
package cz.ixnenia.android.security.repository

import io.reactivex.rxjava3.core.Single

interface CertificateRepository {
  fun getCertificate(userName: String, password: String, deviceId: Long,
      subscriptionId: Long): Single<SecurityResponse>

  fun verifyOCSP(userCertificate: String, issuerCertificate: String): Single<Boolean>
}
