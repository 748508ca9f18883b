/*
 * Plain location model mirroring the location table's name and key fields.
 */
package cz.ixnenia.android.ble.repository.device.dto

class Location {
    lateinit var location: String
    lateinit var authId: ByteArray
    lateinit var keyId: ByteArray
    lateinit var pubKey: ByteArray
}
