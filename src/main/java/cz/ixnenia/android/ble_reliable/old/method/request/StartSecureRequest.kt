/*
 * Builds the START_SECURE request as four TLVs: an algorithm marker, a key id, an RSA-encrypted
 * client secret and a device description string. The client secret is clientRandom followed by
 * clientRandomHash, and both are produced by default constructor arguments and kept as properties.
 * Default arguments are evaluated left to right, so the default hash is always taken from the
 * clientRandom actually used, whether that value was supplied or generated.
 */
package cz.ixnenia.android.ble_reliable.old.method.request

import android.os.Build
import cz.ixnenia.android.ble_reliable.old.constant.Algo
import cz.ixnenia.android.ble_reliable.old.constant.Method
import cz.ixnenia.android.ble_reliable.old.constant.ParameterType
import cz.ixnenia.android.ble_reliable.old.struct.Tlv
import cz.ixnenia.android.ble_reliable.old.util.SecurityUtils
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.BRAND_MAX
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.MANUFACTURER_MAX
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.MODEL_MAX
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.MODEL_MAX_LENGTH
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.RELEASE_MAX
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import javax.crypto.Cipher

class StartSecureRequest(val keyId: ByteArray, pubKey: ByteArray, val clientRandom: ByteArray = createRandom(), val clientRandomHash: ByteArray = createHash(clientRandom)) : AbsRequest(Method.START_SECURE.requestCode!!, createParams(keyId, pubKey, clientRandom, clientRandomHash)) {

    override fun toString(): String {
        return "StartSecureRequest(clientRandom=${Arrays.toString(clientRandom)}, clientRandomHash=${Arrays.toString(clientRandomHash)})"
    }

    companion object {
        private fun createParams(keyId: ByteArray, pubKey: ByteArray, clientRandom: ByteArray, clientRandomHash: ByteArray): Array<Tlv> {
            val algoParam = Tlv.createTlv(ParameterType.ALGO.value, byteArrayOf(Algo.SECURED.value))
            val keyIdParam = Tlv.createTlv(ParameterType.KEY_ID.value, keyId)
            // The fixed 32 bytes expect 16 from each input. Larger inputs throw
            // BufferOverflowException, and with smaller ones array() still returns all 32 bytes,
            // padded with zeros.
            val clientSecretPlain = ByteBuffer.allocate(32)
            clientSecretPlain.put(clientRandom)
            clientSecretPlain.put(clientRandomHash)
            // With PKCS#1 v1.5 padding, the ciphertext is as long as the RSA modulus, for example
            // 256 bytes for a 2048-bit key.
            val clientSecretEnc = cypherClientSecret(pubKey, clientSecretPlain.array())
            val clientSecretParam = Tlv.createTlv(ParameterType.SECRET.value, clientSecretEnc)
            val model = Tlv.createTlv(ParameterType.MODEL.value, generateModel().toByteArray())

            return arrayOf(algoParam, keyIdParam, clientSecretParam, model)
        }

        private fun generateModel(): String {
            // the model string is limited to 50 chars
            var model = Build.MANUFACTURER + ";" + Build.BRAND + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE
            // Only when the full joined string exceeds MODEL_MAX_LENGTH is each part cut to its
            // own limit and then rejoined with semicolons, and shorter strings pass unchanged.
            if (model.length > MODEL_MAX_LENGTH) {
                val manufacturer = Build.MANUFACTURER.take(MANUFACTURER_MAX)
                val brand = Build.BRAND.take(BRAND_MAX)
                val modelNumber = Build.MODEL.take(MODEL_MAX)
                val version = Build.VERSION.RELEASE.take(RELEASE_MAX)
                model = "$manufacturer;$brand;$modelNumber;$version"
            }
            return model
        }

        private fun cypherClientSecret(pubKey: ByteArray, clientSecret: ByteArray): ByteArray {

            val keySpec = X509EncodedKeySpec(pubKey)
            // pubKey must be an X.509 SubjectPublicKeyInfo encoding of an RSA key, or
            // generatePublic throws InvalidKeySpecException.
            val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)

            // encrypt the plain text using the public key
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)

            return cipher.doFinal(clientSecret)
        }

        private fun createRandom(): ByteArray {
            val random = ByteArray(16)
            // A new SecureRandom is made on each call, and these 16 bytes fill the first half of
            // the 32-byte secret.
            SecureRandom().nextBytes(random)

            return random
        }

        /**
         * Hashes clientRandom with a fixed suffix appended, and the result must be 16 bytes long
         * so that the secret buffer is filled exactly.
         */
        private fun createHash(clientRandom: ByteArray): ByteArray = SecurityUtils.first16Sh1(clientRandom + "int-410424226".toByteArray(StandardCharsets.UTF_8))
    }
}
