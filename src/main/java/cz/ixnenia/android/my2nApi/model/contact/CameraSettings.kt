/*
 * Holds four optional camera-control DTMF strings, copied from either of two camera-settings
 * response types or left null.
 */
package cz.ixnenia.android.my2nApi.model.contact

import cz.ixnenia.android.usermy2n.network.user.model.device.CameraSettingsResponse

/**
 * Every field defaults to null, so ContactFromApi uses CameraSettings() as its fallback when a
 * response carries no camera settings.
 */
data class CameraSettings(
    val defaultCameraDtmf:  String? = null,
    val internalCameraDtmf: String? = null,
    val externalCameraDtmf: String? = null,
    val switchCameraDtmf:   String? = null) {

    /**
     * Fields map by position: default, internal, external, then switch.
     */
    constructor(cameraSettingsResponse: CameraSettingsResponse):
            this(
                cameraSettingsResponse.default,
                cameraSettingsResponse.internal,
                cameraSettingsResponse.external,
                cameraSettingsResponse.switch)

    constructor(cameraSettingsResponse: cz.ixnenia.android.usersip.network.dto.CameraSettingsResponse):
            this(
                cameraSettingsResponse.default,
                cameraSettingsResponse.internal,
                cameraSettingsResponse.external,
                cameraSettingsResponse.switch)
}
