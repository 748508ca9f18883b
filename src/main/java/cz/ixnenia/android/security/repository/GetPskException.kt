/*
 * Certificate error with a fixed message about getting a PSK; passes tryAgainAction and the cause
 * unchanged to CertificateException.
 */
package cz.ixnenia.android.security.repository

import io.reactivex.rxjava3.core.Single

class GetPskException(tryAgainAction: Single<SecurityResponse>,
    throwable: Throwable) : CertificateException(tryAgainAction, throwable, "Error trying to get a PSK")
