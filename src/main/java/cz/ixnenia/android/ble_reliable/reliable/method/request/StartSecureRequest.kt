/*
 * Builds the start-secure request that opens an encrypted session. By default a 16-byte client
 * random and a 16-byte digest of it are generated, joined into a 32-byte secret and encrypted with
 * the supplied RSA public key. The request carries the algorithm, key ID and encrypted secret as
 * TLVs, and clientRandom and clientRandomHash are kept as public properties.
 */
package cz.ixnenia.android.ble_reliable.reliable.method.request

import cz.ixnenia.android.ble_reliable.old.util.SecurityUtils
import cz.ixnenia.android.ble_reliable.reliable.constant.Algo
import cz.ixnenia.android.ble_reliable.reliable.constant.Method
import cz.ixnenia.android.ble_reliable.reliable.constant.ParameterType
import cz.ixnenia.android.ble_reliable.reliable.struct.Tlv
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Default arguments are evaluated left to right, so the hash default is computed from whichever
 * clientRandom was passed or generated.
 */
class StartSecureRequest(
    val keyId: ByteArray,
    pubKey: ByteArray,
    val clientRandom: ByteArray = createRandom(),
    val clientRandomHash: ByteArray = createHash(clientRandom)
) : AbsRequest(
    cmd = Method.START_SECURE.requestCode,
    parameters = createParams(keyId, pubKey, clientRandom, clientRandomHash)
) {

    override fun toString(): String {
        return "StartSecureRequest"
    }

    companion object {
        private fun createParams(keyId: ByteArray, pubKey: ByteArray, clientRandom: ByteArray, clientRandomHash: ByteArray): Array<Tlv> {
            // The algorithm is the SECURED constant, sent as a one-byte TLV.
            val algoTlv = Tlv.createTlv(paramTypeCode = ParameterType.ALGO.value, content = byteArrayOf(Algo.SECURED.value))
            val keyId = Tlv.createTlv(paramTypeCode = ParameterType.KEY_ID.value, content = keyId)
            // Capacity 32 fits exactly a 16-byte random plus a 16-byte hash; larger inputs make
            // put throw BufferOverflowException, while smaller ones leave trailing zero bytes.
            val clientSecret = ByteBuffer.allocate(32)
            clientSecret.put(clientRandom)
            clientSecret.put(clientRandomHash)
            // array() returns the whole backing array regardless of position, so all 32 bytes are
            // encrypted.
            val sec = clientSecret.array()
            val secret: ByteArray = cypherClientSecret(pubKey, sec)
            val secretTlv = Tlv.createTlv(
                paramTypeCode = ParameterType.SECRET.value,
                content = secret
            )
            return arrayOf(algoTlv, keyId, secretTlv)
        }

        private fun cypherClientSecret(pubKey: ByteArray, clientSecret: ByteArray): ByteArray {
            // pubKey must be an X.509 SubjectPublicKeyInfo encoding, otherwise generatePublic
            // throws InvalidKeySpecException.
            val encodedKeySpec = X509EncodedKeySpec(pubKey)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKey = keyFactory.generatePublic(encodedKeySpec)
            // With PKCS#1 v1.5 padding the 32-byte input fits common RSA key sizes, and the
            // ciphertext is as long as the modulus: a 2048-bit key gives 256 bytes.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            return cipher.doFinal(clientSecret)
        }

        private fun createRandom(): ByteArray {
            val random = ByteArray(16)
            // A new SecureRandom instance is created on each call.
            SecureRandom().nextBytes(random)
            return random
        }

        // First 16 bytes of SHA-1 over the client random followed by a fixed suffix
        private fun createHash(clientRandom: ByteArray): ByteArray {
            val prefix = "int-410424226".toByteArray()
            // Sized to exactly the random plus the suffix, so neither put can overflow.
            val finalBuffer = ByteBuffer.allocate(clientRandom.size + prefix.size)
            finalBuffer.put(clientRandom)
            finalBuffer.put(prefix)
            return SecurityUtils.first16Sh1(finalBuffer.array())
        }
    }
}
