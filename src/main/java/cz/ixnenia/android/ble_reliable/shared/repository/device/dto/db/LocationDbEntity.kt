/*
 * Pairs a location string with three lateinit byte arrays, unset until assigned.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device.dto.db

class LocationDbEntity {
    lateinit var location: String
    lateinit var keyId: ByteArray
    lateinit var authId: ByteArray
    lateinit var pubKey: ByteArray
}
