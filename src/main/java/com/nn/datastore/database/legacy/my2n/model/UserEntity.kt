/*
 * Room row for one user that keeps the password and the token encrypted, each split into three
 * byte-array columns: initialization vector, salt and ciphertext. The secondary constructor takes
 * these from EncryptionData objects, and the two decrypted properties put them back into
 * EncryptionData and call decryptString with userName. Because a data class compares ByteArray
 * properties by reference, equals and hashCode are written by hand to compare array contents.
 */
package com.nn.datastore.database.legacy.my2n.model

import androidx.room.PrimaryKey
import cz.ixnenia.android.my2nbase.util.encryption.EncryptionData
import cz.ixnenia.android.my2nbase.util.encryption.decryptString

/**
 * This class was copied from the userMy2n module in order to be able to create tests for migrations
 * from the old database (LibDatabase v10 and My2nUserDatabase v2)
 *
 */
@Deprecated("This class was copied from the userMy2n module in order to be able to create tests for migrations\n" +
        "  from the old database (LibDatabase v10 and My2nUserDatabase v2)")
/**
 * Every constructor field, including the six arrays, is covered by the custom equals and hashCode
 * below.
 */
data class UserEntity(
    @PrimaryKey val userName: String,
    val apiUrl: String,
    val passwordInitializationVector: ByteArray,
    val passwordSalt: ByteArray,
    val encryptedPassword: ByteArray,
    val tokenInitializationVector: ByteArray,
    val tokenSalt: ByteArray,
    val encryptedToken: ByteArray
) {

        /**
         * Maps each EncryptionData object into three columns: initVector, then salt, then
         * encryptedData.
         */
        constructor(userName: String,
                apiUrl: String,
                passwordData: EncryptionData,
                tokenData: EncryptionData) : this(
            userName,
            apiUrl,
            passwordData.initVector,
            passwordData.salt,
            passwordData.encryptedData,
            tokenData.initVector,
            tokenData.salt,
            tokenData.encryptedData
        )

    companion object {
        const val TABLE_NAME = "user_entity"
    }

    /**
     * Decrypts again on every read and caches nothing; userName is passed as the second argument
     * to decryptString.
     */
    val decryptedToken: String
        get() {
        return decryptString(
            EncryptionData(
                this.encryptedToken,
                this.tokenInitializationVector,
                this.tokenSalt
            ), userName
        )
    }

    /**
     * Works like decryptedToken, but rebuilds the data from the three password columns.
     */
    val decryptedPassword: String
        get() {
        return decryptString(
            EncryptionData(
                this.encryptedPassword,
                this.passwordInitializationVector,
                this.passwordSalt
            ), userName
        )
    }

    /**
     * Compares all eight fields and checks arrays by content, so two entities that hold equal
     * bytes in separate arrays are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Any other type, and null, gives false.
        if (other !is UserEntity) {
            return false
        }
        if (userName != other.userName) {
            return false
        }
        if (apiUrl != other.apiUrl) {
            return false
        }
        if (!passwordInitializationVector.contentEquals(other.passwordInitializationVector)) {
            return false
        }
        if (!passwordSalt.contentEquals(other.passwordSalt)) {
            return false
        }
        if (!encryptedPassword.contentEquals(other.encryptedPassword)) {
            return false
        }
        if (!tokenInitializationVector.contentEquals(other.tokenInitializationVector)) {
            return false
        }
        if (!tokenSalt.contentEquals(other.tokenSalt)) {
            return false
        }
        if (!encryptedToken.contentEquals(other.encryptedToken)) {
            return false
        }
        return true
    }

    /**
     * Uses the same eight fields as equals and uses contentHashCode for arrays, so equal entities
     * always hash the same; each step multiplies the running result by 31 before adding the next
     * field.
     */
    override fun hashCode(): Int {
        var result = userName.hashCode()
        result = 31 * result + apiUrl.hashCode()
        result = 31 * result + passwordInitializationVector.contentHashCode()
        result = 31 * result + passwordSalt.contentHashCode()
        result = 31 * result + encryptedPassword.contentHashCode()
        result = 31 * result + tokenInitializationVector.contentHashCode()
        result = 31 * result + tokenSalt.contentHashCode()
        result = 31 * result + encryptedToken.contentHashCode()
        return result
    }
}
