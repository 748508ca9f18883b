package com.nn.datastore.database.legacy.my2n.model

import androidx.room.PrimaryKey

/**
 * This class was copied from the userMy2n module in order to be able to create tests for migrations
 * from the old database (LibDatabase v10 and My2nUserDatabase v2)
 *
 */
@Deprecated("This class was copied from the userMy2n module in order to be able to create tests for migrations\n" +
        "  from the old database (LibDatabase v10 and My2nUserDatabase v2)")
/**
 * dbId 0 makes Room generate the key on insert, so each selection adds a row; DeviceDao treats the
 * highest dbId as current.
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
    val notifyPassword: String
) {
    companion object {
        /**
         * Table name written literally in DeviceDao SQL; keep both in step.
         */
        const val TABLE_NAME = "selected_device"
    }
}
