/*
 * Holds a row after LocationEntity.toDto has decrypted its three keys; id is the generated row id
 * and locationId is the stored location string. The overrides compare the arrays by content
 * instead of the reference check a data class would use.
 */
package com.nn.datastore.database.location.dto

data class LocationDbOutDto(val id: Long,
                            val locationId: String,
                            val locationName: String,
                            val keyId: ByteArray,
                            val pubKey: ByteArray,
                            val authId: ByteArray) {

    // Arrays are compared by content; locationName is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationDbOutDto) return false
        if (id != other.id) return false
        if (locationId != other.locationId) return false
        if (!keyId.contentEquals(other.keyId)) return false
        if (!pubKey.contentEquals(other.pubKey)) return false
        if (!authId.contentEquals(other.authId)) return false
        return true
    }

    /**
     * Uses the usual chain with multiplier 31 over exactly the fields that equals checks, leaving
     * locationName out.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + locationId.hashCode()
        result = 31 * result + keyId.contentHashCode()
        result = 31 * result + pubKey.contentHashCode()
        result = 31 * result + authId.contentHashCode()
        return result
    }
}
