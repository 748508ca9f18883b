/*
 * Holds a device selected by a user: the device's login and notification credentials, its site and
 * its company, linked to the user by username. The foreign key cascades, so deleting a user
 * removes their rows and changing the username updates them.
 */
package cz.ixnenia.android.usermy2n.persistence.model

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import cz.ixnenia.android.usermy2n.network.user.model.device.My2nDeviceResponse

@Entity(
    tableName = SelectedDeviceEntity.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = UserEntity::class,
            parentColumns = ["userName"],
            childColumns = ["userUsername"],
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE,
        ),
    ],
)
/**
 * A dbId of 0 lets Room generate the key on insert.
 */
data class SelectedDeviceEntity(
    @PrimaryKey(autoGenerate = true) var dbId: Long = 0,
    val id: String,
    val deviceUsername: String,
    val devicePassword: String,
    val deviceName: String,
    val type: String,
    val userUsername: String,
    val siteId: Long,
    val siteName: String,
    val companyId: Long,
    val companyName: String,
    val hasBeenMigrated: Boolean,
    val notifyUsername: String,
    val notifyPassword: String,
) {
    /**
     * Flattens a My2nDeviceResponse into a row, storing the device id and credential id as text.
     * Throws IllegalArgumentException when credentials or notification is null. The password reads
     * after each check rely on that check having passed.
     */
    constructor(
        device: My2nDeviceResponse,
        userUsername: String,
        hasBeenMigrated: Boolean,
    ) : this(
        id = device.id.toString(),
        deviceUsername = device.services.credentials?.id?.toString()
            ?: throw IllegalArgumentException("Cannot select device with null credentials"),
        devicePassword = device.services.credentials.password,
        deviceName = device.name,
        type = device.type,
        userUsername = userUsername,
        siteId = device.site.id,
        siteName = device.site.name,
        companyId = device.site.company.id,
        companyName = device.site.company.name,
        hasBeenMigrated = hasBeenMigrated,
        notifyUsername = device.services.notification?.username
            ?: throw IllegalArgumentException("Cannot select device with null notify credentials"),
        notifyPassword = device.services.notification.password,
    )

    companion object {
        const val TABLE_NAME = "selected_device"
    }
}
