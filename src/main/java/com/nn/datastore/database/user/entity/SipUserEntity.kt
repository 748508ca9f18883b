/*
 * Room table row keyed by userId that holds an optional notification subscription id and optional
 * app version code and name fields.
 */
package com.nn.datastore.database.user.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = SipUserEntity.TABLE_NAME
)
data class SipUserEntity(
    @ColumnInfo(index = true)
    @NonNull
    @PrimaryKey
    val userId: Long,
    val deviceNotificationSubscriptionId: Long?,
    val deviceNotificationSubscriptionLastAppVersionCode: Int?,
    val deviceNotificationSubscriptionLastAppVersionName: String?
) : Cloneable
{
    // Widens Object.clone to public; the result is Any, so callers must cast it.
    public override fun clone() = super.clone()

    companion object {
        const val TABLE_NAME = "sip_user_entity"
        const val USER_ID = "userId"
    }
}
