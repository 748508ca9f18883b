/*
 * Carries one timed state event linked to an access log through accessLogId, without an id of its
 * own.
 */
package com.nn.datastore.database.accessLog.dto

import com.nn.datastore.database.converter.State
import java.util.Date

public data class AccessLogEventDbInDto constructor(
    val accessLogId: Long,
    val time: Date,
    val state: State
){}
