/*
 * Adds a subscription id to a device DTO and delegates the SipDeviceDto members to it.
 */
package com.nn.datastore.database.sipDevice.dto

data class SelectedDeviceShallowDto(
    val sipDeviceShallowDto: SipDeviceShallowDto,
    val deviceNotificationSubscriptionId: Long
) : SipDeviceDto by sipDeviceShallowDto
