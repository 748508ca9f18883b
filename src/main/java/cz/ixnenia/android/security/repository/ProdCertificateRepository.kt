/*
 * Obtains a client certificate in three chained steps: a pre-shared key is fetched with basic
 * credentials, a CSR is sent to the certificator endpoint named in that PSK response, and the
 * issued certificate is acknowledged before being returned as a SecurityResponse. Each failing
 * step is wrapped in its own exception, which carries a Single that retries from that step. One
 * ProdCertificatorApiManager is shared by the certificate and confirmation steps and is closed
 * when the stream ends. verifyOCSP separately checks a PEM certificate pair for revocation on the
 * IO scheduler.
 */
package cz.ixnenia.android.security.repository

import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.security.network.certificator.CertificatorApiManager
import cz.ixnenia.android.security.network.certificator.ProdCertificatorApiManager
import cz.ixnenia.android.security.network.certificator.getCertificatorApi
import cz.ixnenia.android.security.network.certificator.model.AcknowledgeRequest
import cz.ixnenia.android.security.network.certificator.model.CsrRequest
import cz.ixnenia.android.security.network.psk.PskApi
import cz.ixnenia.android.security.network.psk.model.PskRequest
import cz.ixnenia.android.security.network.psk.model.PskResponse
import cz.ixnenia.android.security.util.getCertificateIdentity
import cz.ixnenia.android.security.util.getCsr
import cz.ixnenia.android.security.util.isRevokedByOCSP

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.StringWriter
import java.security.Security
import java.security.cert.X509Certificate

import okhttp3.Credentials

import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.openssl.jcajce.JcaPEMWriter

class ProdCertificateRepository(
    private val pskApi: PskApi,
    private val apiLogger: ApiLogger
) : CertificateRepository {

    companion object {
        private const val TAG = "ProdCertificateRepository"

        // Spongycastle provider is registered at the highest priority position
        val provider = BouncyCastleProvider()

        /**
         * The companion is initialized with its outer class, so this insert runs once per class
         * load; JCA leaves the provider list unchanged if a provider with the same name is already
         * installed.
         */
        init {
            Security.insertProviderAt(provider, 1)
        }
    }

    override fun getCertificate(
        userName: String,
        password: String,
        deviceId: Long,
        subscriptionId: Long
    ): Single<SecurityResponse> {
        // A new manager is created for each call, so separate requests do not share sockets.
        val certificatorApiManager = ProdCertificatorApiManager()

        return getPsk(userName, password, subscriptionId)
            .doOnSubscribe {
                apiLogger.logDebug(TAG, "Getting psk")
            }
            .onErrorResumeNext { throwable ->
                apiLogger.logError(TAG, "Psk error", throwable)

                // The exception is built only on subscription, and its Single is a fresh call to
                // this method, so subscribing to it repeats the whole flow from the PSK step with
                // a new manager.
                Single.error {
                    GetPskException(
                        getCertificate(userName, password, deviceId, subscriptionId),
                        throwable
                    )
                }
            }
            .flatMap {
                apiLogger.logDebug(TAG, "Getting certificate")

                // The CSR and its private key are generated here, once for each successful PSK
                // response.
                getCertificate(it, deviceId, certificatorApiManager)
            }
            .flatMap {
                confirmCertificate(it)
            }
            .doFinally {
                // This runs on success, error or disposal, so the sockets are released however the
                // stream ends; a retry taken from GetCertificateException closes its own manager
                // instead.
                apiLogger.logDebug(TAG, "Certificate observable stream ended, closing the certificate communication")

                certificatorApiManager.closeProtocolAndSockets()
            }
    }

    override fun verifyOCSP(userCertificate: String, issuerCertificate: String): Single<Boolean> {
        // Parsing and OCSP errors surface as Single errors rather than being thrown; the result is
        // true only when the certificate is not reported revoked.
        return Single.fromCallable {
            val userCertificateIdentity = getCertificateIdentity(userCertificate)
            val issuerCertificateIdentity = getCertificateIdentity(issuerCertificate)

            !isRevokedByOCSP(
                userCertificateIdentity.certificate,
                issuerCertificateIdentity.certificate
            )
        }
            .subscribeOn(Schedulers.io())
    }

    private fun getPsk(
        userName: String,
        password: String,
        subscriptionId: Long
    ): Single<PskResponse> {
        // Produces a "Basic" Authorization header value from the base64 of user:password.
        val credential = Credentials.basic(userName, password)

        return pskApi.getPsk(credential, PskRequest(subscriptionId))
    }

    private fun getCertificate(
        pskResponse: PskResponse,
        deviceId: Long,
        certificatorApiManager: CertificatorApiManager
    ): Single<CertificateApiHolder> {
        val certificatorApi = getCertificatorApi(
            pskResponse.url,
            pskResponse.psk,
            deviceId,
            certificatorApiManager,
            apiLogger
        )
        val csr = getCsr(pskResponse.parameters.sipNumber)

        val csrRequest = CsrRequest(
            pskResponse.authority,
            csr.csr,
            pskResponse.parameters.sipIndex,
            pskResponse.parameters.sipNumber
        )

        // The private key travels with the response so that confirmation can return it alongside
        // the certificate.
        val certificate = certificatorApi.getCertificate(csrRequest).map {
            CertificateApiHolder(it, csr.privateKey, certificatorApi)
        }

        // Only failures of the certificate request are wrapped here; acknowledgement errors are
        // wrapped in confirmCertificate.
        return certificate.onErrorResumeNext { throwable ->
            Single.error {
                // Resubscribing this Single sends the same CSR again over a new certificator
                // connection, and the private key generated for it is still held. It then continues
                // to confirmation, so a retry resumes at the certificate step.
                GetCertificateException(Single.defer {
                    val retryManager = ProdCertificatorApiManager()
                    val retryApi = getCertificatorApi(
                        pskResponse.url,
                        pskResponse.psk,
                        deviceId,
                        retryManager,
                        apiLogger
                    )
                    retryApi.getCertificate(csrRequest).map {
                        CertificateApiHolder(it, csr.privateKey, retryApi)
                    }.flatMap {
                        confirmCertificate(
                            it
                        )
                    }.doFinally {
                        retryManager.closeProtocolAndSockets()
                    }
                }, throwable)
            }
        }
    }

    internal fun confirmCertificate(certificateApi: CertificateApiHolder): Single<SecurityResponse> {
        apiLogger.logDebug(TAG, "Confirming certificate")

        val certificateIdentity =
            getCertificateIdentity(certificateApi.certificateResponse.certificate)
        // PEM conversion happens while this chain is built, but the SecurityResponse is emitted
        // only after the acknowledgement completes.
        val acknowledgment = certificateApi.api
            .acknowledgeCertificate(AcknowledgeRequest(certificateIdentity))
            .andThen(
                Single.just(
                    SecurityResponse(
                        certificateIdentity.certificate,
                        convertCertToPem(certificateIdentity.certificate),
                        certificateApi.key,
                        certificateApi.certificateResponse.caCertificateChain
                    )
                )
            )

        return acknowledgment.onErrorResumeNext { throwable ->
            apiLogger.logError(TAG, "Certificate confirmation error", throwable)

            // The exception carries the acknowledgement Single itself, so a retry resends only the
            // acknowledgement for the same certificate.
            Single.error { ConfirmCertificateException(acknowledgment, throwable) }
        }
    }

    private fun convertCertToPem(certificate: X509Certificate): String {
        val writer = StringWriter()
        val pemWriter = JcaPEMWriter(writer)
        pemWriter.writeObject(certificate)
        // Flushing pushes the buffered PEM text into the StringWriter before it is read; closing a
        // StringWriter does not clear its content.
        pemWriter.flush()
        pemWriter.close()

        return writer.toString()
    }
}
