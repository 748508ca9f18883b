/*
 * Builds the request that opens a secured session, sending four TLVs: algorithm, key id, encrypted
 * client secret and device model. The client secret is the 16 random bytes followed by their
 * salted 16-byte hash, packed into 32 bytes. That secret is RSA-encrypted with the supplied public
 * key. clientRandom and clientRandomHash stay as public properties, while the parameters carry
 * only the ciphertext.
 */
package cz.ixnenia.android.ble.method.request

import android.os.Build

import cz.ixnenia.android.ble.constant.Algo
import cz.ixnenia.android.ble.constant.Constants.BRAND_MAX
import cz.ixnenia.android.ble.constant.Constants.MANUFACTURER_MAX
import cz.ixnenia.android.ble.constant.Constants.MODEL_MAX
import cz.ixnenia.android.ble.constant.Constants.MODEL_MAX_LENGTH
import cz.ixnenia.android.ble.constant.Constants.RELEASE_MAX
import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.ParameterType
import cz.ixnenia.android.ble.struct.Tlv
import cz.ixnenia.android.ble.util.SecurityUtils

import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays

import javax.crypto.Cipher

/** [clientRandomHash] defaults to the first 16 bytes of SHA-1 over [clientRandom] followed by a fixed salt */
class StartSecureRequest(
    val keyId: ByteArray,
    pubKey: ByteArray,
    val clientRandom: ByteArray = createRandom(),
    val clientRandomHash: ByteArray = createHash(clientRandom)
) : AbsRequest(
    cmd = Method.START_SECURE.requestCode!!,
    parameters = createParams(keyId, pubKey, clientRandom, clientRandomHash)
) {
    companion object {
        private fun createParams(
            keyId: ByteArray,
            pubKey: ByteArray,
            clientRandom: ByteArray,
            clientRandomHash: ByteArray
        ): Array<Tlv> {
            val algoTlv = Tlv.createTlv(ParameterType.ALGO.value, byteArrayOf(Algo.SECURED.value))
            val keyIdTlv = Tlv.createTlv(ParameterType.KEY_ID.value, keyId)

            // 32 bytes fits 16 random bytes plus 16 hash bytes. A larger total makes put throw
            // BufferOverflowException. A smaller total leaves trailing zero bytes, since array()
            // returns the whole backing array.
            val clientSecretBuffer = ByteBuffer.allocate(32)
            clientSecretBuffer.put(clientRandom)
            clientSecretBuffer.put(clientRandomHash)
            val clientSecret = clientSecretBuffer.array()

            // The secret TLV carries only the ciphertext, never the plain 32 bytes.
            val secretTlv = Tlv.createTlv(
                parameterType = ParameterType.SECRET.value,
                parameterValue = cypherClientSecret(pubKey, clientSecret)
            )

            val modelTlv = Tlv.createTlv(
                ParameterType.MODEL.value,
                generateModel().toByteArray()
            )

            // The TLV order is algorithm, key id, secret, then model.
            return arrayOf(algoTlv, keyIdTlv, secretTlv, modelTlv)
        }

        private fun generateModel(): String {
            // Joins the four fields with semicolons. For example, fields of 7, 6, 9 and 2
            // characters plus three separators give 27 characters.
            val model = "${Build.MANUFACTURER};${Build.BRAND};${Build.MODEL};${Build.VERSION.RELEASE}"
            // When the joined string is too long, each field is cut to its own limit. The result
            // is then at most the sum of those limits plus three separators.
            return if (model.length > MODEL_MAX_LENGTH) {
                "${Build.MANUFACTURER.take(MANUFACTURER_MAX)};" +
                    "${Build.BRAND.take(BRAND_MAX)};" +
                    "${Build.MODEL.take(MODEL_MAX)};" +
                    Build.VERSION.RELEASE.take(RELEASE_MAX)
            } else {
                model
            }
        }

        private fun cypherClientSecret(pubKey: ByteArray, clientSecret: ByteArray): ByteArray {
            // pubKey must be an X.509 SubjectPublicKeyInfo encoding, or generatePublic throws
            // InvalidKeySpecException.
            val keySpec = X509EncodedKeySpec(pubKey)
            val keyFactory = KeyFactory.getInstance("RSA")
            val key = keyFactory.generatePublic(keySpec)

            // PKCS#1 v1.5 padding needs 11 bytes of overhead, so the 32-byte secret requires a
            // modulus of at least 43 bytes (344 bits). The random padding makes each call produce
            // a different ciphertext.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return cipher.doFinal(clientSecret)
        }

        private fun createRandom(): ByteArray {
            val clientRandom = ByteArray(16)
            // A new SecureRandom is created on each call, and its 16 bytes form the first half of
            // the client secret.
            SecureRandom().nextBytes(clientRandom)
            return clientRandom
        }

        private fun createHash(clientRandom: ByteArray): ByteArray {
            // The fixed salt is appended after the random bytes before hashing, so a given random
            // value always yields the same hash.
            val clientRandomSecret = "int-410424226".toByteArray()
            return SecurityUtils.first16Sh1(clientRandom + clientRandomSecret)
        }
    }

    override fun toString(): String = "StartSecureRequest(clientRandom=${Arrays.toString(clientRandom)}, clientRandomHash=${Arrays.toString(clientRandomHash)})"
}
