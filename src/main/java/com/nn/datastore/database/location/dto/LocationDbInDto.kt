/*
 * Carries raw, unencrypted key bytes into LocationEntity's constructor. equals and hashCode are
 * overridden because the versions a data class generates would compare the ByteArray fields by
 * reference.
 */
package com.nn.datastore.database.location.dto

data class LocationDbInDto(val locationDbId: Long,
                           val locationId: String,
                           val locationName: String,
                           val keyId: ByteArray,
                           val pubKey: ByteArray,
                           val authId: ByteArray) {

    // Arrays are compared by content; locationName is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationDbInDto) return false
        if (locationDbId != other.locationDbId) return false
        if (locationId != other.locationId) return false
        if (!keyId.contentEquals(other.keyId)) return false
        if (!pubKey.contentEquals(other.pubKey)) return false
        if (!authId.contentEquals(other.authId)) return false
        return true
    }

    /**
     * Combines the same fields that equals checks, so two DTOs that differ only in locationName
     * get the same hash and stay consistent with equals.
     */
    override fun hashCode(): Int {
        var result = locationDbId.hashCode()
        result = 31 * result + locationId.hashCode()
        result = 31 * result + keyId.contentHashCode()
        result = 31 * result + pubKey.contentHashCode()
        result = 31 * result + authId.contentHashCode()
        return result
    }
}
