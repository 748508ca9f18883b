/*
 * Carries four nullable camera DTMF strings for a contact's camera settings.
 */
package com.nn.datastore.database.contact.dto

data class CameraSettingsDto(
    val defaultCameraDtmf: String?,
    val internalCameraDtmf: String?,
    val externalCameraDtmf: String?,
    val switchCameraDtmf: String?,
)
