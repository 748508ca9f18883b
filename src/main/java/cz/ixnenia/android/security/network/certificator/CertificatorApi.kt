package cz.ixnenia.android.security.network.certificator

import cz.ixnenia.android.security.network.certificator.model.AcknowledgeRequest
import cz.ixnenia.android.security.network.certificator.model.CertificateResponse
import cz.ixnenia.android.security.network.certificator.model.CsrRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The certificator, reached over TLS-PSK (see [getCertificatorApi]): it signs a CSR and takes the
 * acknowledgment of the issued certificate. Paths are relative to the URL that the PSK response gives.
 */
internal interface CertificatorApi {

    @POST("certificate")
    fun getCertificate(@Body request: CsrRequest): Single<CertificateResponse>

    @POST("certificate/acknowledge")
    fun acknowledgeCertificate(@Body request: AcknowledgeRequest): Completable
}
