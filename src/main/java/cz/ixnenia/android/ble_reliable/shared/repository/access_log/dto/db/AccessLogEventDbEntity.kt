/*
 * Row form of AccessLogEvent; accessLogId is the key that getAccessLogEvents and
 * deleteAccessLogEvents filter by.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.db

import cz.ixnenia.android.ble_reliable.facade.dto.State
import java.util.Date

class AccessLogEventDbEntity {
    var accessLogEventId = 0L

    var accessLogId = 0L

    lateinit var state: State

    lateinit var time: Date
}
