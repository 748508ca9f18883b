/*
 * For the selected device, gives a Maybe that downloads the certificate configuration through the
 * user's certificate manager and logs subscription, success and failure. With no device selected,
 * it gives a Maybe that fails with IllegalStateException.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.device.NoDeviceSelected
import cz.ixnenia.android.my2nApi.model.device.SipDeviceInfo
import cz.ixnenia.android.my2nbase.type.Either
import cz.ixnenia.android.security.repository.CertificateConfiguration

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

private class SelectedDeviceCertificateMapper(
    val user: My2nUser
) : Function<Either<SipDeviceInfo, NoDeviceSelected>, MaybeSource<out CertificateConfiguration>> {
    override fun apply(selectedDeviceEither: Either<SipDeviceInfo, NoDeviceSelected>): MaybeSource<out CertificateConfiguration> {
        return selectedDeviceEither.fold(
            {
                // These logging hooks run only once the result is subscribed, and toMaybe gives
                // this branch the same Maybe type as the error branch.
                user
                    .certificateManager
                    .downloadCertificate(user)
                    .doOnSubscribe { user.unifyLogger.logDebug("My2nUser", "Current proxy config enables SIPS, downloading certificate...") }
                    .doOnSuccess { user.unifyLogger.logDebug("My2nUser", "Certificate successfully downloaded.") }
                    .doOnError { user.unifyLogger.logError("My2nUser", "Certificate failed to download.", it) }
                    .toMaybe()
            },
            {
                // This log line runs as soon as apply is called, not on subscription, because it
                // sits outside any Rx chain.
                user.unifyLogger.logDebug("My2nUser", "Sips is not enabled, can't download a certificate")
                Maybe.error(IllegalStateException("No device selected"))
            }
        )
    }
}
