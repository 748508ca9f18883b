/*
 * Carries one timestamped state of an access log, linked to its parent log through accessLogId.
 */
package cz.ixnenia.android.ble.repository.access_log.dto

import cz.ixnenia.android.ble.State

import org.joda.time.DateTime

class AccessLogEvent {
    var accessLogEventId: Long = 0
    var accessLogId: Long = 0
    lateinit var time: DateTime
    lateinit var state: State
}
