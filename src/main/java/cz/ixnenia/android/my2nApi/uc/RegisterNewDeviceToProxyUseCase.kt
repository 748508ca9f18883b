/*
 * Contract for registering a device with the proxy. The returned Maybe may emit a
 * CertificateConfiguration or complete empty.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.security.repository.CertificateConfiguration

import io.reactivex.rxjava3.core.Maybe

interface RegisterNewDeviceToProxyUseCase {
    operator fun invoke(sipsEnabled: Boolean): Maybe<CertificateConfiguration>
}
