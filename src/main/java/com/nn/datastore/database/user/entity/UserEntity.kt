/*
 * Stores a user row with an endpoint URL and an encrypted password. The secondary constructor
 * encrypts using the login, and getPassword decrypts using the login it is given.
 */
package com.nn.datastore.database.user.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb
import cz.ixnenia.android.my2nbase.util.encryption.decryptString
import cz.ixnenia.android.my2nbase.util.encryption.encryptString

@Entity(
    tableName = UserEntity.TABLE_NAME
)
data class UserEntity(
    val endpointUrl: String,
    val encryptedPassword: EncryptionDataDb
) {
    /**
     * This id is declared in the class body, so it is left out of equals, hashCode and copy. A
     * value of 0 lets Room generate the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    constructor(endpointUrl: String, password: String, userLogin: String)
            : this(endpointUrl, EncryptionDataDb(encryptString(password, userLogin)))

    fun getPassword(userLogin: String): String =
        decryptString(encryptedPassword.toEncryptionData(), userLogin)

    companion object {
        const val TABLE_NAME = "user_entity"
        const val USER_ID = "id"
    }
}
