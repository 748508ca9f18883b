/*
 * Builds PEM key material and reads certificates: getCsr makes a fresh P-256 key pair and returns
 * a signed PKCS#10 request naming the given value, together with the PEM private key.
 * getCertificateIdentity parses a certificate string into its SHA-1 thumbprint and hex serial
 * number. The functions share no state and report failure only by throwing.
 */
package cz.ixnenia.android.security.util

import cz.ixnenia.android.security.repository.ProdCertificateRepository

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.StringWriter
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

import javax.security.auth.x500.X500Principal

import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.openssl.jcajce.JcaPEMWriter
import org.spongycastle.operator.OperatorCreationException
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import org.spongycastle.util.encoders.Hex
import org.spongycastle.util.io.pem.PemObject
import org.spongycastle.util.io.pem.PemWriter

@Throws(
        NoSuchAlgorithmException::class,
        IOException::class,
        InvalidAlgorithmParameterException::class,
        NoSuchProviderException::class,
        OperatorCreationException::class
)
fun getCsr(sip: String): Csr {
    val ecSpec = ECNamedCurveTable.getParameterSpec("prime256v1")

    // The generator comes from the provider that ProdCertificateRepository exposes, and
    // NoSuchProviderException results if that name isn't registered.
    val keyPairGenerator = KeyPairGenerator.getInstance("ECDSA", ProdCertificateRepository.provider.name)
    keyPairGenerator.initialize(ecSpec, SecureRandom())

    val keyPair = keyPairGenerator.generateKeyPair()

    // Commas or equals signs in the argument would be read as extra name attributes or rejected by
    // X500Principal.
    val principal = X500Principal("CN=$sip")

    val p10Builder = JcaPKCS10CertificationRequestBuilder(principal, keyPair.public)
    // Signing the request with the new private key lets the receiver check that the requester
    // holds that key.
    val csBuild = JcaContentSignerBuilder("SHA256withECDSA").build(keyPair.private)
    val p10 = p10Builder.build(csBuild)

    val pemObject = PemObject("CERTIFICATE REQUEST", p10.encoded)
    val stringWriterCsr = StringWriter()
    // Closing the PemWriter flushes it, so the StringWriter holds the full request before
    // toString.
    with(PemWriter(stringWriterCsr)) {
        writeObject(pemObject)
        close()
    }
    stringWriterCsr.close()

    val keyStringWriter = StringWriter()
    val pemWrt = JcaPEMWriter(keyStringWriter)
    pemWrt.writeObject(keyPair.private)
    pemWrt.flush()
    pemWrt.close()
    return Csr(stringWriterCsr.toString(), keyStringWriter.toString())
}

@Throws(NoSuchAlgorithmException::class, CertificateException::class)
fun getCertificateIdentity(certString: String): CertificateIdentity {

    // CertificateFactory accepts DER or Base64 PEM bytes, and the string is encoded with the
    // platform default charset.
    val inputStream = ByteArrayInputStream(certString.toByteArray())
    val cf = CertificateFactory.getInstance("X.509")
    val certificate = cf.generateCertificate(inputStream) as X509Certificate


    val md = MessageDigest.getInstance("SHA-1")
    md.update(certificate.encoded)
    // The SHA-1 digest of the DER encoding is 20 bytes, which gives a 40-character hex thumbprint.
    val thumbprint = Hex.toHexString((md.digest())).toLowerCase(Locale.getDefault())
    val serialNumber = certificate.toSerialNumber()
    return CertificateIdentity(certificate, serialNumber, thumbprint)
}

// Upper-case hex of the serial number without leading zeros
private fun X509Certificate.toSerialNumber(): String {
    val serialNumber = Hex.toHexString(serialNumber.toByteArray()).toUpperCase(Locale.getDefault())
    var index = 0
    // BigInteger.toByteArray adds a 0x00 sign byte when the top bit is set, so serial 255 encodes
    // as 00FF and comes back as FF.
    while (index < serialNumber.length) {
        if (serialNumber[index] != '0') {
            return serialNumber.subSequence(index, serialNumber.length).toString()
        }
        index += 1
    }
    // This is reached only for a zero serial, whose hex is all zeros.
    return ""
}
