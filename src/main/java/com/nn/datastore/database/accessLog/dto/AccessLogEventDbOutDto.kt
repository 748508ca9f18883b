/*
 * Same event fields as AccessLogEventDbInDto plus its own id; all four values are required and
 * none is nullable.
 */
package com.nn.datastore.database.accessLog.dto

import com.nn.datastore.database.converter.State
import java.util.Date

public data class AccessLogEventDbOutDto constructor(
    val id: Long,
    val accessLogId: Long,
    val time: Date,
    val state: State
){}
