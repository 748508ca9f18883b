/*
 * Builds the start-secure request that opens an encrypted session. A 16-byte client random and a
 * salted digest of it are joined into a 32-byte secret, RSA-encrypted with the peer's public key,
 * and sent with the algorithm, key id and a device description. The random and its digest are
 * produced by default arguments at construction and kept as public fields, so the caller can read
 * the exact values that went into the secret.
 */
package cz.ixnenia.android.bleReliable.old.method.request

import android.os.Build

import cz.ixnenia.android.bleReliable.old.constant.Algo
import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.ParameterType
import cz.ixnenia.android.bleReliable.old.struct.Tlv
import cz.ixnenia.android.bleReliable.old.util.SecurityUtils
import cz.ixnenia.android.bleReliable.shared.constant.Constants.BRAND_MAX
import cz.ixnenia.android.bleReliable.shared.constant.Constants.MANUFACTURER_MAX
import cz.ixnenia.android.bleReliable.shared.constant.Constants.MODEL_MAX
import cz.ixnenia.android.bleReliable.shared.constant.Constants.MODEL_MAX_LENGTH
import cz.ixnenia.android.bleReliable.shared.constant.Constants.RELEASE_MAX

import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays

import javax.crypto.Cipher

/**
 * Default arguments are evaluated left to right, so the default clientRandomHash is computed from
 * the clientRandom just chosen or passed in.
 */
class StartSecureRequest(
        val keyId: ByteArray,
        pubKey: ByteArray,
        val clientRandom: ByteArray = Companion.createRandom(),
        val clientRandomHash: ByteArray = createHash(clientRandom)
) : AbsRequest(Method.START_SECURE.requestCode!!,
        createParams(keyId, pubKey, clientRandom, clientRandomHash)
) {

    companion object {
        /**
         * Parameter order on the wire is ALGO, KEY_ID, SECRET, MODEL.
         */
        private fun createParams(keyId: ByteArray, pubKey: ByteArray, clientRandom: ByteArray, clientRandomHash: ByteArray): Array<Tlv> {
            val algo = Tlv.createTlv(ParameterType.ALGO.value, byteArrayOf(Algo.SECURED.value))
            val keyIdTlv = Tlv.createTlv(ParameterType.KEY_ID.value, keyId)
            // clientRandom and clientRandomHash must together fit 32 bytes or put throws
            // BufferOverflowException; 16 plus 16 fills it exactly, and any shortfall stays zero.
            val bufferSecret = ByteBuffer.allocate(32)
            bufferSecret.put(clientRandom)
            bufferSecret.put(clientRandomHash)
            val clientSecret = bufferSecret.array()
            // The whole backing array is encrypted, including any unused trailing zeros.
            val byteEncrypt = cypherClientSecret(pubKey, clientSecret)
            val secretTlv = Tlv.createTlv(ParameterType.SECRET.value, byteEncrypt)
            val modelTlv = Tlv.createTlv(ParameterType.MODEL.value, generateModel().toByteArray())

            return arrayOf(algo, keyIdTlv, secretTlv, modelTlv)
        }

        // Device description is limited to 50 characters, so each part is shortened when too long
        private fun generateModel(): String {
            var data = Build.MANUFACTURER + ";" + Build.BRAND + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE
            // Each part is cut to its own limit only when the joined string is too long; take
            // returns the whole part when it is already shorter than its limit.
            if (data.length > MODEL_MAX_LENGTH) {
                data = (Build.MANUFACTURER.take(MANUFACTURER_MAX) + ";"
                        + Build.BRAND.take(BRAND_MAX) + ";"
                        + Build.MODEL.take(MODEL_MAX) + ";"
                        + Build.VERSION.RELEASE.take(RELEASE_MAX))
            }
            return data
        }

        /**
         * Parses pubKey as an X.509-encoded RSA key; malformed bytes make generatePublic throw,
         * which aborts construction of the request.
         */
        private fun cypherClientSecret(pubKey: ByteArray, clientSecret: ByteArray): ByteArray {
            val publicKeySpec = X509EncodedKeySpec(pubKey)
            val publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(publicKeySpec)
            // PKCS#1 v1.5 padding inserts random bytes, so the same secret encrypts differently
            // each time, and the output length equals the key modulus size in bytes.
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            return cipher.doFinal(clientSecret)
        }

        /**
         * Draws 16 bytes from SecureRandom to form the first half of the secret.
         */
        private fun createRandom(): ByteArray {
            val random = ByteArray(16)
            val rnd = SecureRandom()
            rnd.nextBytes(random)
            return random
        }

        /**
         * Appends fixed salt bytes after clientRandom and hands the result to first16Sh1; its
         * output must stay within the 16 bytes left in the secret buffer.
         */
        private fun createHash(clientRandom: ByteArray): ByteArray {
            val seed = "HASH_SALT_PLACEHOLDER".toByteArray()
            val data = clientRandom + seed
            return SecurityUtils.Companion.first16Sh1(data)
        }
    }

    /**
     * Prints clientRandom and clientRandomHash as byte lists; keyId, the model and the encrypted
     * secret are not included.
     */
    override fun toString(): String {
        return "StartSecureRequest(" +
                "clientRandom=${Arrays.toString(clientRandom)}, " +
                "clientRandomHash=${Arrays.toString(clientRandomHash)}" +
                ")"
    }


}
