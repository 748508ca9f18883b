/*
 * Room entity that stores debug credential settings.
 */
package com.nn.datastore.database.legacy.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Deprecated("Legacy database")
@Entity(tableName = "debugSettings")
data class DebugSettings(
        val debugCredentialsOn: Boolean = false,
        val debugCredentialName: String? = null,
        val debugCredentialPassword: String? = null,
        val debugCredentialUrl: String? = null
) {
    companion object {
        const val DEFAULT_DEBUG_SETTINGS_ID = 1L
    }

    /**
     * Every instance starts with id 1, so instances that keep the default all map to the same row.
     */
    @PrimaryKey
    var id: Long = DEFAULT_DEBUG_SETTINGS_ID
}
