package com.nn.datastore.database.legacy.mk.dao

import com.nn.datastore.database.legacy.mk.model.AccessLogDbEntity
import com.nn.datastore.database.legacy.mk.model.AccessLogEventDbEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * A DAO to communicate with the database. This supports both blocking and reactive apis.
 */
@Deprecated("Moved to the datastore module")
interface AccessLogDao {

    /** Fetch all access logs */
    fun getAccessLogs(): Flowable<List<AccessLogDbEntity>>

    /** Fetch [limit] number of access logs */
    fun getAccessLogs(limit: Long): Flowable<List<AccessLogDbEntity>>

    /** Fetch a single access log */
    fun getAccessLog(accessLogId: Long): Single<AccessLogDbEntity>

    /** Fetch all events belonging to the access log with the given id */
    fun getAccessLogEvents(accessLogId: Long): Flowable<List<AccessLogEventDbEntity>>

    /** Insert an access log */
    fun insert(accessLog: AccessLogDbEntity): Long

    /** Insert an access log event */
    fun insert(event: AccessLogEventDbEntity)

    /** Updates an AccessLog should it have been done with an Incorrect result */
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean)

    /** Delete all events belonging to the given access log id */
    fun deleteAccessLogEvents(accessLogId: Long)

    /** Delete all access logs with the given id */
    fun deleteAccessLog(accessLogId: Long)

    /** Delete all entities in the Access log table. */
    fun deleteAllAccessLogs()

    /** Delete all entities in the Access log event table. */
    fun deleteAllAccessLogEvents()

    /** Delete the given access log */
    fun delete(accessLog: AccessLogDbEntity)

    /** Delete the given access log event */
    fun delete(accessLogEvent: AccessLogEventDbEntity)
}
