/*
 * Keeps one extra-info record per SIP device in a Room table, storing the device and migration
 * passwords only in encrypted form. The secondary constructor takes plain passwords and encrypts
 * each one, using its matching username as the second argument. toDto reverses this and returns
 * the decrypted values. Because decryption passes the same username, a stored username must stay
 * the one its password was encrypted with. If it changes without re-encrypting, the password
 * cannot be read back the same way.
 */
package com.nn.datastore.database.sipDevice.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nn.datastore.database.sipDevice.dto.ExtendedDeviceInfoDto
import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb
import cz.ixnenia.android.my2nbase.util.encryption.decryptString
import cz.ixnenia.android.my2nbase.util.encryption.encryptString

@Entity(
    tableName = ExtendedDeviceInfoEntity.TABLE_NAME,
)
/**
 * The primary constructor takes values that are already encrypted, so its EncryptionDataDb fields
 * pass through unchanged.
 */
data class ExtendedDeviceInfoEntity(
    @PrimaryKey
    @ColumnInfo(name = "sip_device_id")
    val sipDeviceId: Long,
    @ColumnInfo(name = "device_username")
    val deviceUsername: String,
    @Embedded(prefix = "devicePassword_")
    @ColumnInfo(name = "encrypted_password")
    val encryptedPassword: EncryptionDataDb,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "site_id")
    val siteId: Long,
    @ColumnInfo(name = "site_name")
    val siteName: String,
    @ColumnInfo(name = "company_id")
    val companyId: Long,
    @ColumnInfo(name = "company_name")
    val companyName: String,
    @ColumnInfo(name = "has_been_migrated")
    val hasBeenMigrated: Boolean,
    @ColumnInfo(name = "migration_username")
    val migrationUsername: String,
    @Embedded(prefix = "migrationPassword_")
    @ColumnInfo(name = "migration_password")
    val migrationPassword: EncryptionDataDb
) {

    /**
     * Builds an entity from plain-text passwords: devicePassword is encrypted with deviceUsername,
     * and migrationPassword with migrationUsername.
     */
    constructor(
        sipDeviceId: Long,
        deviceUsername: String,
        devicePassword: String,
        type: String,
        siteId: Long,
        siteName: String,
        companyId: Long,
        companyName: String,
        hasBeenMigrated: Boolean,
        migrationUsername: String,
        migrationPassword: String
    ): this(
        sipDeviceId = sipDeviceId,
        deviceUsername = deviceUsername,
        encryptedPassword = EncryptionDataDb(encryptString(devicePassword, deviceUsername)),
        type = type,
        siteId = siteId,
        siteName = siteName,
        companyId = companyId,
        companyName = companyName,
        hasBeenMigrated = hasBeenMigrated,
        migrationUsername = migrationUsername,
        migrationPassword = EncryptionDataDb(encryptString(migrationPassword, migrationUsername))
    )

    /**
     * Must use deviceUsername, the same value the constructor gave encryptString for this
     * password.
     */
    private fun getDevicePassword(): String = decryptString(encryptedPassword.toEncryptionData(), deviceUsername)

    private fun decryptMigrationPassword(): String = decryptString(migrationPassword.toEncryptionData(), migrationUsername)

    /**
     * Returns plain-text passwords. sipDeviceId is not copied into the DTO, so the caller has to
     * keep the key if it needs it.
     */
    fun toDto(): ExtendedDeviceInfoDto {
        return ExtendedDeviceInfoDto(
            deviceUsername = deviceUsername,
            devicePassword = getDevicePassword(),
            type = type,
            siteId = siteId,
            siteName = siteName,
            companyId = companyId,
            companyName = companyName,
            hasBeenMigrated = hasBeenMigrated,
            migrationUsername = migrationUsername,
            migrationPassword = decryptMigrationPassword()
        )
    }

    companion object {
        const val TABLE_NAME = "extended_device_info_entity"
    }
}
