package com.nn.datastore.database.legacy.mk.model

import com.nn.datastore.database.converter.State
import java.util.Date

/** An event that belongs to an Access log. */
@Deprecated("Moved to the datastore module")
class AccessLogEventDbEntity {

    /** The id of the access log event. */
    var accessLogEventId: Long = 0

    /** The id of the access log this event belongs to. */
    var accessLogId: Long = 0
    /**
     * Both must be assigned before being read, since lateinit throws otherwise.
     */
    lateinit var state: State
    lateinit var time: Date
}
