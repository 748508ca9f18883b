/*
 * Pairs a device group name with a device type name.
 */
package com.nn.datastore.database.contact.dto

data class DeviceTypeGroupPair(
    val deviceGroup: String,
    val deviceType: String,
)
