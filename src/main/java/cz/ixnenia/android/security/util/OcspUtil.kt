/*
 * Checks a certificate's revocation status online. The responder URL is read from the
 * certificate's Authority Information Access, and a request for its SHA-1 CertificateID is posted
 * with one shared OkHttp client. The response counts only after its signature is traced back to
 * the issuer. Every failure along the way becomes an IOException, so false means the responder
 * gave a status other than revoked, either good or unknown.
 */
@file:JvmName("OcspUtil")

package cz.ixnenia.android.security.util

import java.io.IOException
import java.security.cert.X509Certificate
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.spongycastle.asn1.DERIA5String
import org.spongycastle.asn1.x509.AccessDescription
import org.spongycastle.asn1.x509.AuthorityInformationAccess
import org.spongycastle.asn1.x509.ExtendedKeyUsage
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.GeneralName
import org.spongycastle.asn1.x509.KeyPurposeId
import org.spongycastle.cert.X509CertificateHolder
import org.spongycastle.cert.jcajce.JcaX509CertificateHolder
import org.spongycastle.cert.jcajce.JcaX509ExtensionUtils
import org.spongycastle.cert.ocsp.BasicOCSPResp
import org.spongycastle.cert.ocsp.CertificateID
import org.spongycastle.cert.ocsp.OCSPReqBuilder
import org.spongycastle.cert.ocsp.OCSPResp
import org.spongycastle.cert.ocsp.RevokedStatus
import org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder
import org.spongycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder

/**
 * Built on the first OCSP check and then shared by all later ones, so its connection pool is
 * reused.
 */
private val ocspClient by lazy { OkHttpClient() }

/**
 * Asks the OCSP responder named in the certificate's Authority Information Access whether [certificate], issued by
 * [issuer], is revoked. The answer counts only when it is signed by the issuer or by a responder certificate that
 * the issuer signed for OCSP signing; otherwise, and when the certificate names no responder or the responder
 * fails, an [IOException] is thrown.
 */
@Throws(IOException::class)
fun isRevokedByOCSP(certificate: X509Certificate, issuer: X509Certificate): Boolean {
    val issuerHolder = JcaX509CertificateHolder(issuer)
    val digestCalculatorProvider = JcaDigestCalculatorProviderBuilder().build()
    // The id hashes the issuer's name and key with SHA-1 and adds the serial number. The same
    // object is later compared with the ids in the response.
    val certificateId = CertificateID(
        digestCalculatorProvider.get(CertificateID.HASH_SHA1), issuerHolder, certificate.serialNumber
    )
    val request = OCSPReqBuilder().addRequest(certificateId).build()

    val httpRequest = Request.Builder()
        .url(certificate.ocspUrl())
        .header("Accept", "application/ocsp-response")
        .post(request.encoded.toRequestBody(null))
        .header("Content-Type", "application/ocsp-request")
        .build()
    // use closes the response even when a non-2xx status throws.
    val responseBytes = ocspClient.newCall(httpRequest).execute().use { response ->
        if (!response.isSuccessful) throw IOException("OCSP responder answered ${response.code}")
        response.body!!.bytes()
    }

    val ocspResponse = OCSPResp(responseBytes)
    if (ocspResponse.status != OCSPResp.SUCCESSFUL) throw IOException("OCSP status ${ocspResponse.status}")
    val basicResponse = ocspResponse.responseObject as BasicOCSPResp
    // The signature is checked before any status is read, so an unverified answer never decides
    // the result.
    if (!basicResponse.isSignedFor(issuerHolder)) throw IOException("OCSP response not signed for the issuer")

    // An entry about any other certificate is ignored. If no entry matches this certificate's id,
    // the call fails rather than returning false.
    val singleResponse = basicResponse.responses.firstOrNull { it.certID == certificateId }
        ?: throw IOException("OCSP response does not name the certificate")
    return singleResponse.certStatus is RevokedStatus
}

private fun X509Certificate.ocspUrl(): String {
    val extension = getExtensionValue(Extension.authorityInfoAccess.id)
        ?: throw IOException("Certificate names no OCSP responder")
    val accessDescription = AuthorityInformationAccess
        .getInstance(JcaX509ExtensionUtils.parseExtensionValue(extension))
        .accessDescriptions
        .firstOrNull {
            // Only an OCSP access method with a URI location is accepted. For example, a caIssuers
            // entry or an OCSP entry given as a directory name is skipped.
            it.accessMethod == AccessDescription.id_ad_ocsp &&
                it.accessLocation.tagNo == GeneralName.uniformResourceIdentifier
        } ?: throw IOException("Certificate names no OCSP responder")
    return DERIA5String.getInstance(accessDescription.accessLocation.name).string
}

private fun BasicOCSPResp.isSignedFor(issuer: X509CertificateHolder): Boolean {
    val verifierBuilder = JcaContentVerifierProviderBuilder()
    // The first path accepts a response signed directly by the issuer. The second accepts a
    // delegated responder whose certificate the issuer signed, that carries the OCSP-signing
    // extended key usage, and that itself signed the response. A responder certificate with no
    // extensions or no EKU fails the == true test.
    if (isSignatureValid(verifierBuilder.build(issuer))) return true
    return certs.any { responder ->
        responder.isSignatureValid(verifierBuilder.build(issuer)) &&
            responder.extensions?.let { ExtendedKeyUsage.fromExtensions(it) }
                ?.hasKeyPurposeId(KeyPurposeId.id_kp_OCSPSigning) == true &&
            isSignatureValid(verifierBuilder.build(responder))
    }
}
