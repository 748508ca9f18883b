/*
 * Provides a truncated SHA-1 digest and raw AES-CBC encryption and decryption of byte arrays. The
 * cipher adds no padding of its own. encrypt extends the plaintext with random bytes up to a
 * 16-byte multiple, while decrypt takes its input as it is.
 */
package cz.ixnenia.android.bleReliable.shared.util

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SecurityUtils {
    companion object {
        /**
         * Keeps the first 16 of the 20 bytes that SHA-1 produces.
         */
        fun first16Sh1(byteArray: ByteArray): ByteArray {
            return sh1(byteArray).copyOfRange(0, 16)
        }

        private fun sh1(byteArray: ByteArray): ByteArray {
            val md = MessageDigest.getInstance("SHA-1")
            md.update(byteArray)
            return md.digest()
        }

        fun encrypt(key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray {
            return convert(true, key, iv, addPaddingToData(value))
        }

        /**
         * The random tail that encrypt added is not removed, so the caller must know the real data
         * length.
         */
        fun decrypt(key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray {
            return convert(false, key, iv, value)
        }

        private fun convert(encrypt: Boolean, key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray {
            val result: ByteArray
            try {
                val ivParameterSpec = IvParameterSpec(iv)

                val skeySpec = SecretKeySpec(key, "AES")

                // NoPadding makes doFinal fail unless the input length is a multiple of 16, which
                // is why encrypt pads first. The key must be 16, 24 or 32 bytes and the IV 16
                // bytes.
                val cipher = Cipher.getInstance("AES/CBC/NoPadding", "BC")

                cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec)

                result = cipher.doFinal(value)

            } catch (ex: Exception) {
                // Any failure, such as a bad key size or a missing provider, is printed and
                // rethrown as a RuntimeException.
                ex.printStackTrace()
                throw RuntimeException()
            }

            return result
        }

        private fun addPaddingToData(data: ByteArray): ByteArray {
            val blockSize = 16
            val padding = ByteArray(restToDivider(blockSize, data.size))

            val random = SecureRandom()
            random.nextBytes(padding)

            return data + padding
        }

        /**
         * Gives the bytes needed to reach the next multiple: restToDivider(16, 20) is 12 and
         * restToDivider(16, 32) is 0.
         */
        fun restToDivider(divider: Int, number: Int): Int {
            val rest = number % divider
            return if (rest == 0) 0 else divider - rest
        }
    }
}
