/*
 * Carries one access log outside the database layer, field for field the same as
 * AccessLogDbEntity. Each lateinit field throws if it is read before it is set.
 */
package cz.ixnenia.android.ble.repository.access_log.dto

import cz.ixnenia.android.ble.DeviceConfiguration
import cz.ixnenia.android.ble.State

import org.joda.time.DateTime

class AccessLog {
    /**
     * A value of 0 stands for a log that has no stored id yet.
     */
    var accessLogId: Long = 0
    lateinit var mac: String
    lateinit var deviceName: String
    lateinit var deviceConfiguration: DeviceConfiguration
    var success: Boolean = false
    lateinit var start: DateTime
    lateinit var end: DateTime
    lateinit var state: State
}
