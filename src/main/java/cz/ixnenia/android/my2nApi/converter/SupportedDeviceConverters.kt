/*
 * Maps supported-device models to database DTOs for storage. The list function sends each element
 * through the private single-item converters, so the result keeps the input's order and size.
 */
package cz.ixnenia.android.my2nApi.converter

import com.nn.datastore.database.contact.dto.DeviceIconSetDto
import com.nn.datastore.database.contact.dto.SupportedDeviceFeaturesDto
import com.nn.datastore.database.contact.dto.SupportedDeviceInDto

import cz.ixnenia.android.my2nApi.model.contact.SupportedDevice
import cz.ixnenia.android.my2nApi.model.contact.SupportedDeviceFeatures

internal fun List<SupportedDevice>.toDto(): List<SupportedDeviceInDto> {
    return this.map { it.toDto() }
}

/**
 * The model's deviceType is stored in the deviceTypeRegex field. A missing light or dark icon set
 * stays null; a present one is copied size by size.
 */
private fun SupportedDevice.toDto(): SupportedDeviceInDto {
    return SupportedDeviceInDto(
        index = this.index,
        deviceGroup = this.deviceGroup,
        deviceTypeRegex = this.deviceType,
        name = this.name,
        supportedFeatures = this.features.toDto(),
        lightIcons = this.lightIcons?.let { DeviceIconSetDto(sizeS = it.sizeS, sizeM = it.sizeM, sizeL = it.sizeL) },
        darkIcons = this.darkIcons?.let { DeviceIconSetDto(sizeS = it.sizeS, sizeM = it.sizeM, sizeL = it.sizeL) }
    )
}

/**
 * All four feature flags are copied directly.
 */
private fun SupportedDeviceFeatures.toDto(): SupportedDeviceFeaturesDto {
    return SupportedDeviceFeaturesDto(
        hasInternalCamera = this.hasInternalCamera,
        hasCalling = this.hasCalling,
        hasUnlocking = this.hasUnlocking,
        hasEye = this.hasEye
    )
}
