package com.nn.datastore.database.contact.dto

/**
 * Set of device icons in the sizes S, M and L
 */
data class DeviceIconSetDto(
    val sizeS: String,
    val sizeM: String,
    val sizeL: String
)
