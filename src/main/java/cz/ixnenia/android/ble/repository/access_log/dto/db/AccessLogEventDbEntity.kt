/*
 * Defines the Room table for access log events, each tied to one row of AccessLogDbEntity.
 */
package cz.ixnenia.android.ble.repository.access_log.dto.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.ForeignKey
import android.arch.persistence.room.PrimaryKey

import cz.ixnenia.android.ble.State

import org.joda.time.DateTime

/**
 * With CASCADE, deleting a log row also deletes every event whose accessLogId matches it.
 */
@Entity(foreignKeys = arrayOf(ForeignKey(entity = AccessLogDbEntity::class, parentColumns = arrayOf("accessLogId"), childColumns = arrayOf("accessLogId"), onDelete = ForeignKey.CASCADE)))
class AccessLogEventDbEntity {

	@PrimaryKey(autoGenerate = true)
	var accessLogEventId: Long = 0
	// Must hold the id of an existing log when inserted, or the foreign key makes the insert fail.
	var accessLogId: Long = 0
	lateinit var time: DateTime
	lateinit var state: State

}
