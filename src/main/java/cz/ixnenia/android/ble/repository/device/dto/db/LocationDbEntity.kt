/*
 * Room row of the location table, keyed by location name and holding three binary key fields.
 */
package cz.ixnenia.android.ble.repository.device.dto.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "location")
class LocationDbEntity {
    @PrimaryKey
    lateinit var location: String
    lateinit var authId: ByteArray
    lateinit var keyId: ByteArray
    lateinit var pubKey: ByteArray
}
