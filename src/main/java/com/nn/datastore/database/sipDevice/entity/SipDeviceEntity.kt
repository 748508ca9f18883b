/*
 * Defines the Room table of SIP devices, each tied to a userId. The proxy settings from ProxyInfo
 * are embedded as columns in the same row.
 */
package com.nn.datastore.database.sipDevice.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = SipDeviceEntity.TABLE_NAME,
    indices = [androidx.room.Index(value = ["device_name", "sip_number"], unique = true)]
)
data class SipDeviceEntity(
    @ColumnInfo(name = "user_id")
    val userId: Long,
    @ColumnInfo(name = "api_id")
    val apiId: Long,
    @ColumnInfo(name = "device_name")
    val deviceName: String,
    @ColumnInfo(name = "sip_number")
    val sipNumber: String,
    @ColumnInfo(name = "phonebook_name")
    val phonebookName: String,
    @Embedded
    @ColumnInfo(name = "proxy_info")
    val proxyInfo: ProxyInfo
) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy. Leaving it
     * at 0 lets Room generate the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var deviceId: Long = 0

    companion object {
        const val TABLE_NAME = "sip_device_entity"
        /**
         * Equals the user_id column name given on userId.
         */
        const val USER_ID = "user_id"
    }
}
