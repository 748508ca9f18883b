/*
 * Certificate error with a fixed message about confirmation; passes tryAgainAction and the cause
 * unchanged to CertificateException.
 */
package cz.ixnenia.android.security.repository

import io.reactivex.rxjava3.core.Single

class ConfirmCertificateException(tryAgainAction: Single<SecurityResponse>,
    throwable: Throwable) : CertificateException(tryAgainAction, throwable, "Error confirming a certificate")
