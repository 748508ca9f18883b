/*
 * Builds the start-secure request. A client random and a hash derived from it are packed into one
 * secret, encrypted with the peer's RSA public key, and sent with the algorithm byte and key id
 * under the START_SECURE request code. The random is also kept as a property, so it stays readable
 * after the request has been built.
 */
package cz.ixnenia.android.bleReliable.reliable.method.request

import cz.ixnenia.android.bleReliable.reliable.constant.Algo
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.ParameterType
import cz.ixnenia.android.bleReliable.reliable.struct.Tlv
import cz.ixnenia.android.bleReliable.shared.util.SecurityUtils
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Default arguments are evaluated left to right, so clientRandomHash is computed from whichever
 * clientRandom was passed in or generated.
 */
class StartSecureRequest(
        val keyId: ByteArray,
        pubKey: ByteArray,
        clientRandom: ByteArray = createRandom(),
        clientRandomHash: ByteArray = createHash(clientRandom)
) : AbsRequest(Method.START_SECURE.requestCode, createParams(keyId, pubKey, clientRandom, clientRandomHash)) {

    val clientRandom: ByteArray = clientRandom

    companion object {

        private fun createParams(keyId: ByteArray, pubKey: ByteArray, clientRandom: ByteArray, clientRandomHash: ByteArray): Array<Tlv> {
            val algo = Algo.SECURED.value
            // The 32-byte buffer receives the random first, then the hash. If together they exceed
            // 32 bytes, put throws BufferOverflowException. If they are shorter, the remaining
            // bytes stay zero.
            val secret = ByteBuffer.allocate(32).apply {
                put(clientRandom)
                put(clientRandomHash)
            }.array()
            return arrayOf(Tlv.createTlv(ParameterType.ALGO.value, byteArrayOf(algo))
                    , Tlv.createTlv(ParameterType.KEY_ID.value, keyId)
                    , Tlv.createTlv(ParameterType.SECRET.value, cypherClientSecret(pubKey, secret))
            )
        }

        private fun cypherClientSecret(pubKey: ByteArray, clientSecret: ByteArray): ByteArray {
            // pubKey must be an X.509-encoded RSA key, otherwise generatePublic throws
            // InvalidKeySpecException.
            val publicKey = X509EncodedKeySpec(pubKey).let {
                KeyFactory.getInstance("RSA").generatePublic(it)
            }
            return Cipher.getInstance("RSA/ECB/PKCS1Padding").also { cipher ->
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            }.doFinal(clientSecret)
        }

        private fun createRandom(): ByteArray {
            // 16 bytes from SecureRandom.
            val ret = ByteArray(16)
            SecureRandom().nextBytes(ret)
            return ret
        }

        // Hash of the client random followed by a fixed protocol suffix
        private fun createHash(clientRnd: ByteArray): ByteArray {
            return SecurityUtils.first16Sh1(clientRnd + "int-410424226".toByteArray(StandardCharsets.UTF_8))
        }
    }

    override fun toString() = "StartSecureRequest"
}
