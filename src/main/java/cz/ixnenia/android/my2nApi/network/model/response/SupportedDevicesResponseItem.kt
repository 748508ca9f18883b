/*
 * Holds one device entry as parsed from JSON and maps it to the SupportedDevice model. The feature
 * list becomes four flags, and each optional icon group becomes a DeviceIconSet.
 */
package cz.ixnenia.android.my2nApi.network.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.ixnenia.android.my2nApi.model.contact.DeviceIconSet
import cz.ixnenia.android.my2nApi.model.contact.SupportedDevice
import cz.ixnenia.android.my2nApi.model.contact.SupportedDeviceFeatures

@JsonClass(generateAdapter = true)
data class SupportedDevicesResponseItem(
    @Json(name = "deviceGroup") val deviceGroup: String,
    @Json(name = "deviceType") val deviceType: String,
    @Json(name = "name") val name: String,
    @Json(name = "icons") val icons: Icons,
    @Json(name = "features") val features: List<Feature>,
) {
    /**
     * The caller supplies the index, which is the item's list position in the list-level toDto.
     * The getters below are computed again on every call.
     */
    fun toDto(index: Int) = SupportedDevice(
        index = index,
        deviceGroup = deviceGroup,
        deviceType = deviceType,
        name = name,
        lightIcons = lightIconsDto,
        darkIcons = darkIconsDto,
        features = featureDtoList,
    )

    private val featureDtoList: SupportedDeviceFeatures
        get() = features.let {
            var internalCamera = false
            var calling = false
            var unlocking = false
            var eye = false

            // Feature types other than the four known strings are ignored, and a duplicate only
            // sets the same flag again. An empty list gives all flags false.
            for (feature in it) {
                when (feature.type) {
                    "INTERNAL_CAMERA" -> internalCamera = true
                    "CALLING" -> calling = true
                    "UNLOCKING" -> unlocking = true
                    "EYE" -> eye = true
                }
            }

            SupportedDeviceFeatures(
                hasInternalCamera = internalCamera,
                hasCalling = calling,
                hasUnlocking = unlocking,
                hasEye = eye
            )
        }

    /**
     * This is null when the response has no light icon group. Otherwise the S, M and L fields are
     * copied across by size.
     */
    private val lightIconsDto: DeviceIconSet?
        get() = icons.light?.let {
            DeviceIconSet(
                sizeS = it.androidIconS,
                sizeM = it.androidIconM,
                sizeL = it.androidIconL
            )
        }

    private val darkIconsDto: DeviceIconSet?
        get() = icons.dark?.let {
            DeviceIconSet(
                sizeS = it.androidIconS,
                sizeM = it.androidIconM,
                sizeL = it.androidIconL
            )
        }
}
