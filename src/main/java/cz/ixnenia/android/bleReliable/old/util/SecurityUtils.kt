/*
 * Provides AES-CBC encryption without cipher padding and a truncated SHA-1 helper. encrypt first
 * extends the data with random bytes to a multiple of 16 and then calls convert. decrypt passes
 * the data straight to convert and keeps the random tail in its result, so callers must know the
 * real length. convert builds the cipher through the BC provider.
 */
package cz.ixnenia.android.bleReliable.old.util

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SecurityUtils {
    companion object {
        fun first16Sh1(byteArray: ByteArray): ByteArray {
            // Keeps the first 16 of the 20 SHA-1 digest bytes.
            return sh1(byteArray).copyOfRange(0, 16)
        }

        private fun sh1(byteArray: ByteArray): ByteArray {
            val md = MessageDigest.getInstance("SHA-1")
            md.update(byteArray)

            return md.digest()
        }

        private fun addPaddingToData(data: ByteArray): ByteArray {
            val size = 16
            val paddingSize = restToDivider(size, data.size)
            val padding = ByteArray(paddingSize)
            val random = SecureRandom()
            random.nextBytes(padding)
            return data + padding
        }

        /**
         * Example: divider 16 and number 20 give rest 4 and return 12, while number 32 returns 0.
         */
        fun restToDivider(divider: Int, number: Int): Int {
            val rest = number % divider
            if (rest == 0) {
                return 0
            }
            return divider - rest
        }


        fun encrypt(key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray {
            val dataWithPadding = addPaddingToData(value)

            return convert(true, key, iv, dataWithPadding)
        }

        fun decrypt(key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray {
            return convert(false, key, iv, value)
        }

        private fun convert(encryptDirection: Boolean, key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray {
            try {
                val iv = IvParameterSpec(iv)
                val keySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/CBC/NoPadding", "BC")

                if (encryptDirection) {
                    cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, iv)
                }

                return cipher.doFinal(value)
            } catch (e: Exception) {
                e.printStackTrace()
                throw RuntimeException()
            }
        }
    }
}
