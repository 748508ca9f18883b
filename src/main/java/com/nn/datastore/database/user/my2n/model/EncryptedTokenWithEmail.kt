/*
 * Holds an encrypted token with the IV, salt and ciphertext needed to decrypt it, plus the login
 * email passed as the second argument to decryptString. equals and hashCode are overridden because
 * a data class compares ByteArray fields by reference; here two instances are equal when all three
 * arrays match by content and the emails match.
 */
package com.nn.datastore.database.user.my2n.model

import cz.ixnenia.android.my2nbase.util.encryption.EncryptionData
import cz.ixnenia.android.my2nbase.util.encryption.decryptString

data class EncryptedTokenWithEmail(

        val initializationVector: ByteArray,

        val salt: ByteArray,

        val encryptedString: ByteArray,

        val loginEmail: String
) {

    fun decryptToken(): String {
        // The arrays go into EncryptionData by name, ciphertext as encryptedData and the IV as
        // initVector, so swapping fields here changes what decryptString receives.
        val encryptionData = EncryptionData(
                encryptedData = encryptedString,
                initVector = initializationVector,
                salt = salt
        )
        return decryptString(encryptionData, loginEmail)
    }

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncryptedTokenWithEmail) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false
        if (!salt.contentEquals(other.salt)) return false
        if (!encryptedString.contentEquals(other.encryptedString)) return false
        if (loginEmail != other.loginEmail) return false
        return true
    }

    override fun hashCode(): Int {
        // The content hashes are combined with the usual 31 multiplier, so any two instances that
        // equals treats as equal also produce the same hash.
        var result = initializationVector.contentHashCode()
        result = 31 * result + salt.contentHashCode()
        result = 31 * result + encryptedString.contentHashCode()
        result = 31 * result + loginEmail.hashCode()
        return result
    }
}
