/*
 * Room entity for one contact row, holding the contact's name, type, answer mode, model and camera
 * DTMF strings. The relations join it to DTMF and call log rows by SIP number.
 */
package com.nn.datastore.database.legacy.dto

import androidx.room.Entity
import androidx.room.Index
import androidx.room.Relation

/**
 * The indexes follow the ContactDao filters: userId with sipNumber and active, userId with active,
 * and sipNumber with active.
 */
@Deprecated("Legacy database")
@Entity(
        tableName = "contact",
        indices = [
            Index(value = ["userId", "sipNumber", "active"], name = "sipNumber_contacts"),
            Index(value = ["userId", "active"], name = "user_id_contacts"),
            Index(value = ["sipNumber", "active"], name = "sip_number_contacts")
        ]
)
data class Contact(
        val userId: String,
        val sipNumber: String,
        var active: Boolean,
        val name: String,
        val type: String,
        val answerMode: String?,
        val modelName: String,
        var isFavourite: Boolean?,
        val defaultCameraDtmf: String?,
        val internalCameraDtmf: String?,
        val externalCameraDtmf: String?,
        val switchCameraDtmf: String?,
        val faceTracking: String?
) {
    /**
     * Joined by SIP number, not by owner, so entries from any userId with the same number are
     * included.
     */
    @Relation(parentColumn = "sipNumber", entityColumn = "sipNumber")
    var dtmfs: List<Dtmf> = ArrayList()

    /**
     * Call logs from every userId that share this SIP number are linked.
     */
    @Relation(parentColumn = "sipNumber", entityColumn = "sipNumber")
    var callLogs: List<CallLog> = ArrayList()
}
