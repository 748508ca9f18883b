/*
 * Room row of the device table; each address is stored once, so inserting an existing address
 * fails under Room's default conflict strategy.
 */
package cz.ixnenia.android.ble.repository.device.dto.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "device")
class DeviceDbEntity {
    @PrimaryKey
    lateinit var address: String
    lateinit var name: String
    lateinit var version: String
    var counter: Short = 0
    var activated: Boolean = false
    var show: Boolean = false
    lateinit var location: String
}
