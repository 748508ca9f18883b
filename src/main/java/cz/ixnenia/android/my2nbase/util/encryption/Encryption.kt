/*
 * Encrypts and decrypts bytes or strings with AES in CBC mode. The key is derived from a password
 * by PBKDF2, and the ciphertext, IV and salt are packed into EncryptionData. Each encryption draws
 * a fresh random salt and IV, so output differs between calls, and decryption rebuilds the key
 * from the stored salt. Strings are converted to and from UTF-8 bytes. Two private helpers instead
 * use an AES-GCM key read from the Android Keystore under a fixed alias, and pass the IV and
 * ciphertext in a map.
 */
package cz.ixnenia.android.my2nbase.util.encryption

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

fun encryptString(stringToEncrypt: String, encryptionPassword: String) = encryptByteArray(stringToEncrypt.toByteArray(), encryptionPassword)

fun decryptString(dataToDecrypt: EncryptionData, encryptionPassword: String) = String(decryptByteArray(dataToDecrypt, encryptionPassword))

fun encryptByteArray(arrayToEncrypt: ByteArray, encryptionPassword: String) = encrypt(arrayToEncrypt, encryptionPassword.toCharArray())

fun decryptByteArray(dataToDecrypt: EncryptionData, encryptionPassword: String) = decrypt(dataToDecrypt, encryptionPassword.toCharArray())

private fun encrypt(dataToEncrypt: ByteArray, password: CharArray): cz.ixnenia.android.my2nbase.util.encryption.EncryptionData {
    // The 256-byte random salt is returned with the result; decryption needs exactly these bytes
    // to derive the same key.
    val salt = ByteArray(256)
    val random = SecureRandom()
    random.nextBytes(salt)

    // This uses an iteration count of 1324 and a 256-bit key, and decrypt must use the same
    // values. Changing them here alone makes previously stored data derive a different key.
    val pbKeySpec = PBEKeySpec(password, salt, 1324, 256)
    val secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
    val keyBytes = secretKeyFactory.generateSecret(pbKeySpec).encoded
    val keySpec = SecretKeySpec(keyBytes, "AES")

    // 16 bytes is the AES block size, which CBC requires for its IV.
    val initVector = ByteArray(16)
    val initVectorRandom = SecureRandom()
    initVectorRandom.nextBytes(initVector)

    val ivSpec = IvParameterSpec(initVector)
    // PKCS7 padding lets doFinal accept input of any length. For example, 20 plaintext bytes
    // become 32 ciphertext bytes, and exactly 16 bytes also become 32.
    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
    cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

    val encryptedData = cipher.doFinal(dataToEncrypt)

    return cz.ixnenia.android.my2nbase.util.encryption.EncryptionData(encryptedData, initVector, salt)
}

private fun decrypt(encryptedData: cz.ixnenia.android.my2nbase.util.encryption.EncryptionData, encryptionPassword: CharArray): ByteArray {
    val salt = encryptedData.salt
    val initVector = encryptedData.initVector
    val encryptedBytes = encryptedData.encryptedData

    val pbKeySpec = javax.crypto.spec.PBEKeySpec(encryptionPassword, salt, 1324, 256)
    val secretKey = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(pbKeySpec).encoded
    val secretKeySpec = SecretKeySpec(secretKey, "AES")

    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
    val ivSpec = IvParameterSpec(initVector)
    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec)
    // A wrong password derives a different key, so doFinal either throws on bad padding or returns
    // wrong bytes; nothing here catches the exception.
    return cipher.doFinal(encryptedBytes)
}

/**
 * The GCM cipher generates its own IV at init, and it is stored under "iv" next to the ciphertext
 * under "encrypted". Any failure, including a missing entry or a failed cast, is printed and
 * leaves the map empty.
 */
private fun keystoreEncrypt(dataToEncrypt: ByteArray): java.util.HashMap<String, ByteArray> {
    val result = HashMap<String, ByteArray>()

    try {
        val keyStore: java.security.KeyStore = java.security.KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val secretKeyEntry = keyStore.getEntry("MyKeyAlias", null) as java.security.KeyStore.SecretKeyEntry
        val secretKey = secretKeyEntry.secretKey

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val iv = cipher.iv
        val encrypted = cipher.doFinal(dataToEncrypt)

        result["iv"] = iv
        result["encrypted"] = encrypted
    } catch (t: Throwable) {
        t.printStackTrace()
    }

    return result
}

/**
 * Reads the "encrypted" and "iv" entries written by keystoreEncrypt and uses a 128-bit tag length.
 * A missing entry, the wrong key or altered data makes a call throw, and the function then returns
 * null after printing the stack trace.
 */
private fun keystoreDecrypt(map: HashMap<String, ByteArray>): ByteArray? {
    var result: ByteArray? = null

    try {
        val keyStore: java.security.KeyStore = java.security.KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val secretKeyEntry = keyStore.getEntry("MyKeyAlias", null) as java.security.KeyStore.SecretKeyEntry
        val secretKey = secretKeyEntry.secretKey

        val encrypted = map["encrypted"]
        val iv = map["iv"]

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = javax.crypto.spec.GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        result = cipher.doFinal(encrypted)

    } catch (t: Throwable) {
        t.printStackTrace()
    }

    return result
}
