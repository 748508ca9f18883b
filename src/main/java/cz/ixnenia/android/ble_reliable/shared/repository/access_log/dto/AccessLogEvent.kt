/*
 * Records one State that a log passed through, and when, keyed by accessLogId.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto

import cz.ixnenia.android.ble_reliable.facade.dto.State
import java.util.Date

class AccessLogEvent {
    var accessLogEventId = 0L
    var accessLogId = 0L
    lateinit var state: State
    lateinit var time: Date
}
