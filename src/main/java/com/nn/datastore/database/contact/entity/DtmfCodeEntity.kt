/*
 * Stores one named DTMF code of a contact in Room, keeping only the encrypted form. The secondary
 * constructor encrypts the plain code with encryptString, passing the name as the second argument.
 * toDto passes the same stored name to decryptString to get the plain code back.
 */
package com.nn.datastore.database.contact.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nn.datastore.database.contact.dto.DtmfCodeDto
import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb
import cz.ixnenia.android.my2nbase.util.encryption.decryptString
import cz.ixnenia.android.my2nbase.util.encryption.encryptString
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

@Entity(tableName = "dtmf_code_entity")
data class DtmfCodeEntity(

    val contactId: Long,

    val index: Int,

    val encryptedDtmfCode: EncryptionDataDb,

    val name: String

) {

    /**
     * id is declared outside the primary constructor, so it is left out of equals, hashCode, copy
     * and toString. Room assigns it on insert while it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    // Encrypts the plain DTMF code, using the code name as the key input.
    constructor(
        contactId: Long,
        index: Int,
        dtmfCode: String,
        name: String
    ) : this(
        contactId,
        index,
        EncryptionDataDb(encryptString(dtmfCode, name)),
        name
    )

    /**
     * Lists the checked JCE exceptions that decryption can raise, so Java callers must handle
     * them; Kotlin callers are not forced to.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun toDto(): DtmfCodeDto {
        return DtmfCodeDto(index, decryptString(encryptedDtmfCode.toEncryptionData(), name), name)
    }

    companion object {
        const val TABLE_NAME = "dtmf_code_entity"
    }
}
