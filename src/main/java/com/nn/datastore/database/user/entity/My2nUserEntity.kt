/*
 * Defines the Room table row for a logged-in user, which keeps the auth token only in encrypted
 * form. The secondary constructor encrypts a plain token using the login e-mail as key, and
 * getToken decrypts with the same e-mail. A stored token therefore stays tied to loginEmail, and
 * changing that field breaks the pairing. A null token leaves encryptedToken null, and
 * hasAnyDevices defaults to true.
 */
package com.nn.datastore.database.user.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb
import cz.ixnenia.android.my2nbase.util.encryption.decryptString
import cz.ixnenia.android.my2nbase.util.encryption.encryptString

@Entity(tableName = My2nUserEntity.TABLE_NAME)
data class My2nUserEntity(
    @PrimaryKey
    val userId: Long,
    val loginEmail: String,
    val userNotificationSubscriptionId: Long? = null,
    val userNotificationSubscriptionLastAppVersionCode: Int?,
    val userNotificationSubscriptionLastAppVersionName: String?,
    @ColumnInfo(name = "encrypted_token")
    var encryptedToken: EncryptionDataDb? = null,
    @ColumnInfo(name = "has_any_devices")
    var hasAnyDevices: Boolean = true
) : Cloneable {
    /**
     * Object.clone makes a shallow copy, so the clone refers to the same EncryptionDataDb instance
     * as the original.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    // The auth token is stored encrypted, keyed by the login e-mail
    constructor(
        userId: Long,
        loginEmail: String,
        token: String?,
        userNotificationSubscriptionId: Long?,
        userNotificationSubscriptionLastAppVersionCode: Int,
        userNotificationSubscriptionLastAppVersionName: String,
        hasAnyDevices: Boolean
        ):this(
        userId,
        loginEmail,
        userNotificationSubscriptionId,
        userNotificationSubscriptionLastAppVersionCode,
        userNotificationSubscriptionLastAppVersionName,
        token?.let { EncryptionDataDb(encryptString(token, loginEmail)) },
        hasAnyDevices
    )

    /**
     * Returns null when no token is stored. Otherwise it uses the entity's current loginEmail as
     * the key, matching what the secondary constructor passed to encryptString.
     */
    fun getToken(): String? {
        return encryptedToken?.let { decryptString(it.toEncryptionData(), loginEmail) }
    }

    companion object {
        const val TABLE_NAME = "my2n_user_entity"
        const val USER_ID = "userId"
    }
}
