package com.nn.datastore.database.legacy.mk.model

/**
 * A table definition where locations containing devices are represented.
 */
@Deprecated("Moved to the datastore module")
class LocationDbEntity {

    /** The location identifier. */
    lateinit var location: String

    /** The public key of the location. */
    lateinit var pubKey: ByteArray

    /** The current key id of the location. */
    lateinit var keyId: ByteArray

    /** The authentication ID. */
    lateinit var authId: ByteArray
}
