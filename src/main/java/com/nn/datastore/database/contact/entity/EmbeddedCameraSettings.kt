/*
 * Holds the four optional camera DTMF strings embedded in a contact row. It converts them field by
 * field to and from CameraSettingsDto, with no defaults or checks, so nulls pass through
 * unchanged.
 */
package com.nn.datastore.database.contact.entity

import com.nn.datastore.database.contact.dto.CameraSettingsDto

data class EmbeddedCameraSettings(

    val defaultCameraDtmf: String?,

    val internalCameraDtmf: String?,

    val externalCameraDtmf: String?,

    val switchCameraDtmf: String?
) {
    fun toDto(): CameraSettingsDto {
        return CameraSettingsDto(
            defaultCameraDtmf,
            internalCameraDtmf,
            externalCameraDtmf,
            switchCameraDtmf
        )
    }

    companion object {

        /**
         * Named arguments keep the four same-typed strings from being swapped by position.
         */
        fun fromDto(dto: CameraSettingsDto): EmbeddedCameraSettings {
            return EmbeddedCameraSettings(
                defaultCameraDtmf = dto.defaultCameraDtmf,
                internalCameraDtmf = dto.internalCameraDtmf,
                externalCameraDtmf = dto.externalCameraDtmf,
                switchCameraDtmf = dto.switchCameraDtmf
            )
        }
    }
}
