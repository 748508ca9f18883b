/*
 * Defines the Room table row for a user identified only by device: an API id plus an optional
 * notification subscription with the app version code and name last recorded for it; clone returns
 * a field-by-field copy.
 */
package com.nn.datastore.database.user.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = AnonymousDeviceUserEntity.TABLE_NAME)
data class AnonymousDeviceUserEntity(
    @PrimaryKey
    val userId: Long,
    val apiId: Long,
    val deviceNotificationSubscriptionId: Long?,
    val deviceNotificationSubscriptionLastAppVersionCode: Int?,
    val deviceNotificationSubscriptionLastAppVersionName: String?
) : Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    companion object {
        const val TABLE_NAME = "anonymous_device_user_entity"
        const val USER_ID = "userId"
    }
}
