/*
 * Holds the hashing and AES helpers. first16Sh1 truncates a SHA-1 digest to 16 bytes. encrypt
 * fills the input with random bytes up to a multiple of 16, then runs AES/CBC without padding
 * through the BC provider. decrypt runs the same cipher in reverse and keeps any filler bytes in
 * its result.
 */
package cz.ixnenia.android.ble.util

import java.security.MessageDigest
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SecurityUtils {
    companion object {

        /**
         * Counts sh1 hash from given byte array and returns first 16 bytes of the result.
         * @param byteArray
         * @return first 16 bytes of the result
         */
        fun first16Sh1(byteArray: ByteArray): ByteArray {
            // SHA-1 yields 20 bytes, and the last 4 are dropped.
            return sh1(byteArray).copyOfRange(0, 16)
        }
        /**
         * Counts sh1 hash from given byte array.
         * @param byteArray
         * @return resulting hash
         */
        private fun sh1(byteArray: ByteArray): ByteArray {
            val md = MessageDigest.getInstance("SHA-1")
            md.update(byteArray)
            return md.digest()
        }

        /**
         * NoPadding needs whole 16-byte blocks, so a 20-byte value is sent as 32 bytes.
         */
        fun encrypt(key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray = convert(true, key, iv, addPaddingToData(value))

        fun decrypt(key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray = convert(false, key, iv, value)

        /**
         * Any failure, such as a key that is the wrong length or a missing provider, is printed
         * and rethrown as a RuntimeException.
         */
        private fun convert(encrypt: Boolean, key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray {
            try {
                val ivSpec = IvParameterSpec(iv)
                val newKey = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/CBC/NoPadding", "BC")
                cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, newKey, ivSpec)
                return cipher.doFinal(value)
            } catch (e: Exception) {
                e.printStackTrace()
                throw RuntimeException()
            }

        }

        private fun addPaddingToData(data: ByteArray): ByteArray {
            // The filler is random rather than zeros; for 20 bytes, 12 random bytes are appended.
            val padding = ByteArray(restToDivider(16, data.size))
            SecureRandom().nextBytes(padding)
            return data + padding
        }

        /**
         * Returns how far number is below the next multiple of divider: (16, 20) gives 12, and
         * (16, 32) or (16, 0) gives 0.
         */
        fun restToDivider(divider: Int, number: Int): Int {
            val rest = number % divider
            return if (rest == 0) 0 else divider - rest
        }
    }
}
