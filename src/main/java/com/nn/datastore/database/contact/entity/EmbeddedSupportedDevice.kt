/*
 * Holds the supported device id, type and group stored within a contact row. toDeviceTypeGroupPair
 * drops the id and keeps only group and type.
 */
package com.nn.datastore.database.contact.entity

import com.nn.datastore.database.contact.dto.DeviceTypeGroupPair

data class EmbeddedSupportedDevice(

    val supportedDeviceId: Long,

    val deviceType: String,

    val deviceGroup: String
) {
    fun toDeviceTypeGroupPair(): DeviceTypeGroupPair {
        return DeviceTypeGroupPair(deviceGroup, deviceType)
    }
}
