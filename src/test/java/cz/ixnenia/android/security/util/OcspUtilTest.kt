/*
 * Tests isRevokedByOCSP and getCertificateIdentity with EC certificates made during the test. The
 * OCSP test runs a loopback HttpServer that parses each OCSP request, answers revoked for serial 2
 * and good for any other serial, and signs with signingKeys. The test then swaps signingKeys for
 * an unrelated key to check that such an answer ends in an IOException. Certificates under test
 * carry the server's URL as their OCSP access location. The identity test builds a PEM by hand and
 * checks the serial and thumbprint text.
 */
package cz.ixnenia.android.security.util

import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.spongycastle.asn1.x500.X500Name
import org.spongycastle.asn1.x509.AccessDescription
import org.spongycastle.asn1.x509.AuthorityInformationAccess
import org.spongycastle.asn1.x509.Extension
import org.spongycastle.asn1.x509.GeneralName
import org.spongycastle.cert.X509CertificateHolder
import org.spongycastle.cert.jcajce.JcaX509CertificateConverter
import org.spongycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.spongycastle.cert.ocsp.BasicOCSPRespBuilder
import org.spongycastle.cert.ocsp.CertificateStatus
import org.spongycastle.cert.ocsp.OCSPReq
import org.spongycastle.cert.ocsp.OCSPRespBuilder
import org.spongycastle.cert.ocsp.RespID
import org.spongycastle.cert.ocsp.RevokedStatus
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder

@RunWith(RobolectricTestRunner::class)
class OcspUtilTest {

    private val caKeys = keyPair()
    /**
     * A self-signed CA: its own keys sign it, with serial 1 and no OCSP URL.
     */
    private val ca = certificate("CN=CA", caKeys, BigInteger.ONE, caKeys, null)

    @Test
    fun goodAndRevokedAnswersAndAnAnswerNotSignedForTheIssuer() {
        // A var because the handler reads it on every request, so each response is signed with
        // whatever key the test set last.
        var signingKeys = caKeys
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val id = OCSPReq(exchange.requestBody.readBytes()).requestList.single().certID
            // Serial 2 gets a revoked status dated now; any other serial is good.
            val status = if (id.serialNumber == BigInteger.TWO) RevokedStatus(Date(), 1) else CertificateStatus.GOOD
            // The responder id always names CN=CA, whatever key signs, so only the signature tells
            // an answer from the wrong key apart.
            val basic = BasicOCSPRespBuilder(RespID(X500Name("CN=CA")))
                .addResponse(id, status)
                .build(JcaContentSignerBuilder("SHA256withECDSA").build(signingKeys.private), null, Date())
            val body = OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, basic).encoded
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val url = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}/"
        try {
            val revoked = certificate("CN=revoked", keyPair(), BigInteger.TWO, caKeys, url)
            val good = certificate("CN=good", keyPair(), BigInteger.valueOf(3), caKeys, url)
            assertTrue(isRevokedByOCSP(revoked, ca))
            assertFalse(isRevokedByOCSP(good, ca))

            // From here on, responses are signed by a fresh key unrelated to the CA.
            signingKeys = keyPair()
            assertTrue(runCatching { isRevokedByOCSP(good, ca) }.exceptionOrNull() is IOException)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun identityHasUpperCaseSerialWithoutLeadingZerosAndLowerCaseSha1Thumbprint() {
        // 0x80 is encoded as the two bytes 00 80
        val certificate = certificate("CN=device", keyPair(), BigInteger.valueOf(0x80), caKeys, null)
        // MIME Base64 of the DER bytes, which breaks lines at 76 chars with CRLF, is placed
        // between the standard PEM header and footer lines.
        val pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(certificate.encoded) + "\n-----END CERTIFICATE-----\n"

        val identity = getCertificateIdentity(pem)
        // Serial 0x80 must come out as "80", without the 00 sign byte that its DER encoding
        // carries.
        assertEquals("80", identity.serialNumber)
        // The expected thumbprint is the SHA-1 of the whole DER certificate as lower-case hex, two
        // digits per byte so that leading zeros stay.
        assertEquals(MessageDigest.getInstance("SHA-1").digest(certificate.encoded).joinToString("") { "%02x".format(it) }, identity.thumbprint)
    }

    /**
     * 256-bit EC keys, matching the SHA256withECDSA signatures used throughout.
     */
    private fun keyPair(): KeyPair =
        KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()

    private fun certificate(
        subject: String, keys: KeyPair, serial: BigInteger, issuerKeys: KeyPair, ocspUrl: String?
    ): X509Certificate {
        // Every certificate names CN=CA as issuer and is valid from one minute ago for one hour;
        // issuerKeys signs it below.
        val builder = JcaX509v3CertificateBuilder(
            X500Name("CN=CA"), serial, Date(System.currentTimeMillis() - 60_000),
            Date(System.currentTimeMillis() + 3_600_000), X500Name(subject), keys.public
        )
        // Only certificates given a URL get the authority information access extension, marked
        // non-critical, with a single OCSP access location.
        if (ocspUrl != null) {
            builder.addExtension(
                Extension.authorityInfoAccess, false,
                AuthorityInformationAccess(
                    AccessDescription(AccessDescription.id_ad_ocsp, GeneralName(GeneralName.uniformResourceIdentifier, ocspUrl))
                )
            )
        }
        val holder: X509CertificateHolder =
            builder.build(JcaContentSignerBuilder("SHA256withECDSA").build(issuerKeys.private))
        return JcaX509CertificateConverter().getCertificate(holder)
    }
}
