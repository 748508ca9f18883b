/*
 * Links a user id to its selected device and notification subscription.
 */
package com.nn.datastore.database.user.dto

data class SelectedDeviceInfoDto(
    val userId: Long,
    val selectedDeviceId: Long,
    val deviceNotificationSubscriptionId: Long
)
