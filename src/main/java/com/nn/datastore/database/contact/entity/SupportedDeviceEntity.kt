/*
 * Stores one supported device as a Room row and turns it into DTOs. The light and dark icon sets
 * are nullable embedded column groups, and the four feature flags are plain columns. toDto
 * combines the icon and feature helpers with the row's id and its descriptive fields.
 */
package com.nn.datastore.database.contact.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nn.datastore.database.contact.dto.DeviceIconSetDto
import com.nn.datastore.database.contact.dto.SupportedDeviceFeaturesDto
import com.nn.datastore.database.contact.dto.SupportedDeviceOutDto

@Entity(tableName = SupportedDeviceEntity.TABLE_NAME)
class SupportedDeviceEntity(
    val index: Int,
    val deviceGroup: String,
    val deviceTypeRegex: String,
    val name: String,
    @Embedded(prefix = ICON_SET_PATH_LIGHT)
    val lightIconSet: EmbeddedIconSet?,
    @Embedded(prefix = ICON_SET_PATH_DARK)
    val darkIconSet: EmbeddedIconSet?,
    val featureInternalCamera: Boolean,
    val featureCalling: Boolean,
    val featureUnlocking: Boolean,
    val featureEye: Boolean
) {
    /**
     * This stays 0 until Room inserts the row, because autoGenerate treats 0 as unset. Calling
     * toDto on an entity that has not been saved yet therefore reports id 0.
     */
    @ColumnInfo(index = true)
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {
        const val TABLE_NAME = "supported_device_entity"
        /**
         * The prefixes keep the light and dark columns apart, since both embed the same
         * EmbeddedIconSet fields.
         */
        const val ICON_SET_PATH_LIGHT = "light_"
        const val ICON_SET_PATH_DARK = "dark_"
    }

    fun toDto() = SupportedDeviceOutDto(
        id,
        index,
        deviceGroup,
        deviceTypeRegex,
        name,
        getFeatureDto(),
        getLightIconSetDto(),
        getDarkIconSetDto()
    )

    fun getLightIconSetDto() = lightIconSet?.let { iconSet ->
        DeviceIconSetDto(
            sizeS = iconSet.iconS,
            sizeM = iconSet.iconM,
            sizeL = iconSet.iconL
        )
    }

    fun getDarkIconSetDto() = darkIconSet?.let { iconSet ->
        DeviceIconSetDto(
            sizeS = iconSet.iconS,
            sizeM = iconSet.iconM,
            sizeL = iconSet.iconL
        )
    }

    fun getFeatureDto() = SupportedDeviceFeaturesDto(
        featureInternalCamera,
        featureCalling,
        featureUnlocking,
        featureEye
    )
}
