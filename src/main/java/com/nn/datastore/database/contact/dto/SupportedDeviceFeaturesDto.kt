/*
 * Four capability flags of a supported device, compared field by field as a data class.
 */
package com.nn.datastore.database.contact.dto

data class SupportedDeviceFeaturesDto(
    val hasInternalCamera: Boolean,
    val hasCalling: Boolean,
    val hasUnlocking: Boolean,
    val hasEye: Boolean,
)
