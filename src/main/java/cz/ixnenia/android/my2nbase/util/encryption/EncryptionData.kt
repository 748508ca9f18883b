/*
 * Holds ciphertext together with the IV and salt needed to decrypt it.
 */
package cz.ixnenia.android.my2nbase.util.encryption

data class EncryptionData(
    val encryptedData: ByteArray,
    val initVector: ByteArray,
    val salt: ByteArray,
) {

    /**
     * Arrays are compared by content, because data-class equality on array fields would only
     * compare references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is cz.ixnenia.android.my2nbase.util.encryption.EncryptionData) return false

        if (!encryptedData.contentEquals(other.encryptedData)) return false
        if (!initVector.contentEquals(other.initVector)) return false
        if (!salt.contentEquals(other.salt)) return false

        return true
    }

    /**
     * Combines the content hashes in the same field order that equals checks, so equal instances
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = encryptedData.contentHashCode()
        result = 31 * result + initVector.contentHashCode()
        result = 31 * result + salt.contentHashCode()
        return result
    }
}
