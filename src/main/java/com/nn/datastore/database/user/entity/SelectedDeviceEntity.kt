/*
 * Defines the Room row that records which device a user has selected, along with that device's
 * notification subscription and last app version. Because the user id is the primary key, each
 * user has at most one row. toDto checks the stored device id against the user's current device
 * list before building a DTO.
 */
package com.nn.datastore.database.user.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nn.datastore.database.sipDevice.dto.SipDeviceShallowDto
import com.nn.datastore.database.user.dto.SelectedDeviceInfoDto

@Entity(
    tableName = SelectedDeviceEntity.TABLE_NAME,
)
data class SelectedDeviceEntity(
    @ColumnInfo(name = "my2n_user_id")
    @PrimaryKey
    val my2nUserId: Long,
    @ColumnInfo(name = "selected_device_id")
    val selectedDeviceId: Long,
    @ColumnInfo(name = "selected_device_notification_subscription_id")
    val selectedDeviceNotificationSubscriptionId: Long,
    @ColumnInfo(name = "selected_device_notification_subscription_last_app_version_code")
    val selectedDeviceNotificationSubscriptionLastAppVersionCode: Int?,
    @ColumnInfo(name = "selected_device_notification_subscription_last_app_version_name")
    val selectedDeviceNotificationSubscriptionLastAppVersionName: String?,
) {
    /**
     * An empty list returns null. A non-empty list without selectedDeviceId counts as inconsistent
     * and throws. For example, with devices 3 and 7 and selectedDeviceId 7, the result is (userId,
     * 7, subscriptionId); with selectedDeviceId 5, it throws IllegalStateException.
     */
    fun toDto(sipDevicesDto: List<SipDeviceShallowDto>): SelectedDeviceInfoDto? {
        if (sipDevicesDto.isEmpty()) return null
        val selectedDevice = sipDevicesDto.find { it.databaseId == selectedDeviceId
        } ?: throw IllegalStateException("My2n user with selected device info inconsistent with its associated devices!")

        // The version code and name are not carried into the DTO.
        return SelectedDeviceInfoDto(my2nUserId, selectedDevice.databaseId, selectedDeviceNotificationSubscriptionId)
    }

    companion object {
        const val TABLE_NAME = "selected_device_entity"
    }
}
