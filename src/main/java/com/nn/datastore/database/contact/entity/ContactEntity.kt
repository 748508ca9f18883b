/*
 * Defines the Room row for one contact. Room assigns contactId on insert when it is left at 0. The
 * two nullable embedded groups are stored as extra columns, prefixed camera_settings_ and
 * supported_device_.
 */
package com.nn.datastore.database.contact.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import cz.ixnenia.android.my2nbase.type.FaceTrackingState
import java.util.Date

@Entity(tableName = "contact_entity")
data class ContactEntity(

    @PrimaryKey(autoGenerate = true)
    var contactId: Long = 0,

    val sipDeviceId: Long,

    val sipNumber: String,

    val name: String,

    val timeFavorited: Date?,

    val isActive: Boolean,

    val answerMode: String?,

    val faceTrackingState: FaceTrackingState,

    @Embedded("camera_settings_")
    val cameraSettings: EmbeddedCameraSettings?,

    @Embedded("supported_device_")
    val embeddedSupportedDevice: EmbeddedSupportedDevice?

) {
    companion object {
        const val TABLE_NAME = "contact_entity"
    }
}
