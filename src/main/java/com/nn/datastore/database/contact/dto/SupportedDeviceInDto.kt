/*
 * Turns an incoming supported-device description into a database entity, or into an output DTO
 * once a database id is known. equalsTo compares an input with a stored output on content alone,
 * so a change in content can be seen while the id is ignored.
 */
package com.nn.datastore.database.contact.dto

import com.nn.datastore.database.contact.entity.EmbeddedIconSet
import com.nn.datastore.database.contact.entity.SupportedDeviceEntity

data class SupportedDeviceInDto(
    val index: Int,
    val deviceGroup: String,
    val deviceTypeRegex: String,
    val name: String,
    val supportedFeatures: SupportedDeviceFeaturesDto,
    val lightIcons: DeviceIconSetDto?,
    val darkIcons: DeviceIconSetDto?
    ) {

    /**
     * deviceTypeRegex is stored as it is. A missing icon set stays null rather than
     * becoming an EmbeddedIconSet.
     */
    internal fun toDbEntity(): SupportedDeviceEntity {
        // The four feature flags are flattened into separate feature columns rather than kept as
        // one nested object.
        return SupportedDeviceEntity (
            index = index,
            deviceGroup = this.deviceGroup,
            deviceTypeRegex = this.deviceTypeRegex,
            name = this.name,
            lightIconSet = this.lightIcons?.let {
                // Positional arguments here must follow EmbeddedIconSet's parameter order so the
                // sizes land as iconS, iconM and iconL, as the named dark set below does.
                EmbeddedIconSet(
                    it.sizeS,
                    it.sizeM,
                    it.sizeL
                )
            },
            darkIconSet = this.darkIcons?.let {
                EmbeddedIconSet(
                    iconS = it.sizeS,
                    iconM = it.sizeM,
                    iconL = it.sizeL
                )
            },
            featureInternalCamera = supportedFeatures.hasInternalCamera,
            featureCalling = supportedFeatures.hasCalling,
            featureUnlocking = supportedFeatures.hasUnlocking,
            featureEye = supportedFeatures.hasEye,
        )
    }

    fun equalsTo(other: SupportedDeviceOutDto): Boolean {
        // index, name and databaseId are left out, so two devices that differ only in position,
        // display name or id count as equal; the features compare structurally as a data class.
        return this.deviceGroup == other.deviceGroup
                && this.deviceTypeRegex == other.deviceTypeRegex
                && this.supportedFeatures == other.supportedFeatures
                && this.lightIcons == other.lightIcons
                && this.darkIcons == other.darkIcons
    }

    /**
     * Copies every field unchanged, passing on the same feature and icon objects, and adds the
     * given id.
     */
    internal fun toDbOut(databaseId: Long): SupportedDeviceOutDto {
        return SupportedDeviceOutDto(
            databaseId = databaseId,
            index = this.index,
            deviceGroup = this.deviceGroup,
            deviceTypeRegex = this.deviceTypeRegex,
            name = this.name,
            supportedFeatures = supportedFeatures,
            lightIcons = this.lightIcons,
            darkIcons = this.darkIcons
        )
    }
}
