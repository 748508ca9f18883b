/*
 * Defines the Room table for access logs, which AccessLogDao writes and reads and whose id
 * AccessLogEventDbEntity rows point at.
 */
package cz.ixnenia.android.ble.repository.access_log.dto.db

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

import cz.ixnenia.android.ble.DeviceConfiguration
import cz.ixnenia.android.ble.State

import org.joda.time.DateTime

@Entity
class AccessLogDbEntity {

	/**
	 * With autoGenerate, leaving this at 0 lets SQLite assign the next id on insert.
	 */
	@PrimaryKey(autoGenerate = true)
	var accessLogId: Long = 0
	lateinit var mac: String
	lateinit var deviceName: String
	lateinit var deviceConfiguration: DeviceConfiguration
	var success: Boolean = false
	lateinit var start: DateTime
	lateinit var end: DateTime
	lateinit var state: State

}
