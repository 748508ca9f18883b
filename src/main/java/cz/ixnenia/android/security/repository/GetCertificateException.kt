/*
 * Certificate error with a fixed message about getting a certificate; passes tryAgainAction and
 * the cause unchanged to the base class.
 */
package cz.ixnenia.android.security.repository

import io.reactivex.rxjava3.core.Single

class GetCertificateException(tryAgainAction: Single<SecurityResponse>,
    throwable: Throwable) : CertificateException(tryAgainAction, throwable, "Error trying to get a certificate")
