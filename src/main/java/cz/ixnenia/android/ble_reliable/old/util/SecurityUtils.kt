/*
 * Offers a SHA-1 digest truncated to 16 bytes, and AES-CBC with no cipher padding from the BC
 * provider. encrypt first extends the input with random bytes to a 16-byte multiple. decrypt
 * returns the padded length, so callers must know the real data size.
 */
package cz.ixnenia.android.ble_reliable.old.util

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class SecurityUtils {
    companion object {

		fun first16Sh1(byteArray: ByteArray): ByteArray {
			val sh1: ByteArray = sh1(byteArray)
			return sh1.copyOfRange(0, 16)
		}

		private fun sh1(byteArray: ByteArray): ByteArray {
			val sh1 = MessageDigest.getInstance("SHA-1")
			sh1.update(byteArray)
			return sh1.digest()
		}

		fun encrypt(key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray {
			val data = addPaddingToData(value)
			return convert(true, key, iv, data)
		}

		fun decrypt(key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray {
			return convert(false, key, iv, value)
		}

		private fun convert(encrypt: Boolean, key: ByteArray, iv: ByteArray, value: ByteArray): ByteArray {
			return try {
				// Wrap the provided IV
				val ivSpec = IvParameterSpec(iv)

				// Create SecretKeySpec for the encryption key
				val keySpec = SecretKeySpec(key, "AES")

				// Initialize the Cipher in AES mode with CBC mode and specify IV
				val cipher = Cipher.getInstance("AES/CBC/NoPadding", "BC")
				cipher.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, keySpec, ivSpec)
				// Encrypt or decrypt the message
				cipher.doFinal(value)
			} catch (e: Exception) {
				e.printStackTrace()
				// Any failure, such as a missing BC provider or decrypt input that is not a
				// multiple of 16 bytes, is printed and then rethrown as a RuntimeException with no
				// message or cause.
				throw RuntimeException()
			}
		}

		private fun addPaddingToData(data: ByteArray): ByteArray {
			val padding = ByteArray(restToDivider(16, data.size))
			val random = SecureRandom()
			random.nextBytes(padding)
			return data + padding
		}

		/**
		 * Returns the bytes needed to reach the next multiple of divider: for example, 21 with
		 * divider 16 leaves remainder 5, so 11 are added, making 32. Exact multiples need none.
		 */
		fun restToDivider(divider: Int, number: Int): Int {
			val mod = number % divider
			return if (mod == 0) 0 else divider - mod
		}
	}
}
