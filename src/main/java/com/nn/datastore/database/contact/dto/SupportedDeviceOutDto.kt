/*
 * Output form of a supported device: the input fields plus the databaseId of its stored row.
 */
package com.nn.datastore.database.contact.dto

data class SupportedDeviceOutDto(
    val databaseId: Long,
    val index: Int,
    val deviceGroup: String,
    val deviceTypeRegex: String,
    val name: String,
    val supportedFeatures: SupportedDeviceFeaturesDto,
    val lightIcons: DeviceIconSetDto?,
    val darkIcons: DeviceIconSetDto?
    )
