/*
 * Mutable holder tying a location string to three byte arrays, each lateinit and unset until
 * assigned.
 */
package cz.ixnenia.android.bleReliable.shared.repository.device.dto.db

@Deprecated(message = "Moved to the datastore module")
class LocationDbEntity {
    lateinit var location: String
    lateinit var keyId: ByteArray
    lateinit var authId: ByteArray
    lateinit var pubKey: ByteArray
}
