/*
 * Exception that carries a Single of SecurityResponse as tryAgainAction and the underlying
 * throwable; sealed, so subclasses must be in this module and package.
 */
package cz.ixnenia.android.security.repository

import io.reactivex.rxjava3.core.Single

sealed class CertificateException(val tryAgainAction: Single<SecurityResponse>,
    val throwable: Throwable, message: String) : Exception(message)
