/*
 * Holds a location's name and three byte-array key fields, all lateinit.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device.dto

class Location {
    lateinit var location: String
    lateinit var keyId: ByteArray
    lateinit var pubKey: ByteArray
    lateinit var authId: ByteArray
}
