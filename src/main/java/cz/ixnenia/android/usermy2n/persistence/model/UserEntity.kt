/*
 * Stores one user's API URL together with an encrypted password and an encrypted token as a Room
 * row keyed by user name. Each secret is kept as three byte-array columns: init vector, salt and
 * ciphertext. The secondary constructor splits EncryptionData objects into these columns. The two
 * getters rebuild EncryptionData from them and pass it to decryptString with userName as the
 * second argument. equals and hashCode compare the arrays by content.
 */
package cz.ixnenia.android.usermy2n.persistence.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import cz.ixnenia.android.my2nbase.util.encryption.EncryptionData
import cz.ixnenia.android.my2nbase.util.encryption.decryptString
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

@Entity(tableName = UserEntity.TABLE_NAME)
data class UserEntity constructor(
    @PrimaryKey
    val userName: String,
    val apiUrl: String,
    val passwordInitializationVector: ByteArray,
    val passwordSalt: ByteArray,
    val encryptedPassword: ByteArray,
    val tokenInitializationVector: ByteArray,
    val tokenSalt: ByteArray,
    val encryptedToken: ByteArray,
) {
    companion object {
        const val TABLE_NAME = "user_entity"
    }

    /**
     * Maps each EncryptionData's initVector, salt and encryptedData onto its own three columns, so
     * the password and token triples stay separate and correctly paired.
     */
    constructor(
        userName: String,
        apiUrl: String,
        passwordData: EncryptionData,
        tokenData: EncryptionData
    ) : this(
        userName,
        apiUrl,
        passwordData.initVector,
        passwordData.salt,
        passwordData.encryptedData,
        tokenData.initVector,
        tokenData.salt,
        tokenData.encryptedData,
    )

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * The EncryptionData arguments go in the order ciphertext, init vector, salt. Any listed
     * crypto exception propagates to the caller, and a null result comes straight from
     * decryptString.
     */
    fun getDecryptedToken(): String? =
        decryptString(EncryptionData(this.encryptedToken, this.tokenInitializationVector, this.tokenSalt), userName)

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Mirrors getDecryptedToken over the three password columns, passing the same userName
     * argument.
     */
    fun getDecryptedPassword(): String? = decryptString(
        EncryptionData(this.encryptedPassword, this.passwordInitializationVector, this.passwordSalt),
        userName
    )

    /**
     * A data class would compare ByteArray properties by reference. This compares all eight
     * fields, with arrays by content, so two rows loaded separately with identical bytes are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEntity) return false

        if (userName != other.userName) return false
        if (apiUrl != other.apiUrl) return false
        if (!passwordInitializationVector.contentEquals(other.passwordInitializationVector)) return false
        if (!passwordSalt.contentEquals(other.passwordSalt)) return false
        if (!encryptedPassword.contentEquals(other.encryptedPassword)) return false
        if (!tokenInitializationVector.contentEquals(other.tokenInitializationVector)) return false
        if (!tokenSalt.contentEquals(other.tokenSalt)) return false
        if (!encryptedToken.contentEquals(other.encryptedToken)) return false

        return true
    }

    /**
     * Combines the same eight fields in the same order as equals, using contentHashCode for
     * arrays, so equal entities always hash alike.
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
