/*
 * Holds the same three arrays as EncryptionData under different property names and converts in
 * both directions.
 */
package cz.ixnenia.android.my2nbase.util.encryption

class EncryptionDataDb(
    val initializationVector: ByteArray,
    val salt: ByteArray,
    val encryptedString: ByteArray
) {

    /**
     * The array references are passed as they are, so changing an array through one object is
     * visible through the other.
     */
    constructor(encryptionData: cz.ixnenia.android.my2nbase.util.encryption.EncryptionData): this(
        initializationVector = encryptionData.initVector,
        salt = encryptionData.salt,
        encryptedString = encryptionData.encryptedData
    )

    /**
     * The named arguments map each property back to its counterpart, so a round trip through the
     * constructor restores equal content.
     */
    fun toEncryptionData(): cz.ixnenia.android.my2nbase.util.encryption.EncryptionData {
        return cz.ixnenia.android.my2nbase.util.encryption.EncryptionData(
            initVector = initializationVector,
            salt = salt,
            encryptedData = encryptedString
        )
    }

    /**
     * Arrays are compared by content so that two objects built from equal bytes count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb) return false

        if (!initializationVector.contentEquals(other.initializationVector)) return false
        if (!salt.contentEquals(other.salt)) return false
        if (!encryptedString.contentEquals(other.encryptedString)) return false

        return true
    }

    /**
     * Each content hash is folded with a multiplier of 31, so equal instances always produce the
     * same hash.
     */
    override fun hashCode(): Int {
        var result = initializationVector.contentHashCode()
        result = 31 * result + salt.contentHashCode()
        result = 31 * result + encryptedString.contentHashCode()
        return result
    }
}
