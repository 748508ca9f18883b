/*
 * Represents one timed state entry belonging to an access log, and converts it to and from the
 * datastore event DTOs. toDto sends accessLogId, time and state but not accessLogEventId, which
 * only fromDto fills from the stored row's id. state and time must be set before toDto runs.
 */
package cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto

import com.nn.datastore.database.accessLog.dto.AccessLogEventDbInDto
import com.nn.datastore.database.accessLog.dto.AccessLogEventDbOutDto

import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.facade.dto.toDatabaseState
import cz.ixnenia.android.bleReliable.facade.dto.toSdkState

import java.util.Date

class AccessLogEvent {
    /**
     * Links the event to its parent access log; stays zero until set.
     */
    var accessLogId: Long = 0L
    var accessLogEventId: Long = 0L
    lateinit var state: State
    lateinit var time: Date

    internal fun toDto() = AccessLogEventDbInDto(
            accessLogId = accessLogId,
            time = time,
            state = state.toDatabaseState()
    )

    companion object {
        internal fun fromDto(accessLogEventDbOutDto: AccessLogEventDbOutDto) = AccessLogEvent().apply {
            accessLogId = accessLogEventDbOutDto.accessLogId
            accessLogEventId = accessLogEventDbOutDto.id
            time = accessLogEventDbOutDto.time
            state = accessLogEventDbOutDto.state.toSdkState()
        }
    }
}
