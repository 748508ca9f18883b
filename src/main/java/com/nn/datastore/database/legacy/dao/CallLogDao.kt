/*
 * Room DAO for the callLog table, with RxJava return types. Single rows are looked up by uid, SIP
 * call reference or call correlation id, and lists are loaded by user, by SIP number or all at
 * once. Writes insert, update, delete, move rows to a new userId or drop every user's rows but
 * one. The LIMIT 1 lookups return a Maybe, which completes empty when no row matches.
 */
package com.nn.datastore.database.legacy.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nn.datastore.database.legacy.dto.CallLog
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * getByApiIdSuffix appends '%' to apiId, so it matches userIds that start with apiId.
 * changeCallLogUserName emits the number of rows it changed. containsUserData emits true as soon
 * as one row has that userId.
 */
@Deprecated("Legacy database")
interface CallLogDao {

    /**
     * Emits the row id SQLite assigns, which is the generated uid when the entity's uid is 0.
     */
    @Insert
    fun insert(callLog: CallLog): Single<Long>?

    @Update
    fun updateCallLog(callLog: CallLog): Completable?

    @Query("SELECT * FROM callLog WHERE uid = :uid LIMIT 1")
    fun getCallLog(uid: Long): Maybe<CallLog>?

    @Query("SELECT * FROM callLog WHERE sipCallReference = :sipCallReference LIMIT 1")
    fun getCallLogBySipCallReference(sipCallReference: String): Maybe<CallLog>?

    @Query("SELECT * FROM callLog WHERE callCorrelationId = :callCorrelationId LIMIT 1")
    fun getCallLogByCallCorrelationId(callCorrelationId: String): Maybe<CallLog>?

    @Query("SELECT * FROM callLog")
    fun getAll(): Single<List<CallLog>>?

    @Query("SELECT * FROM callLog")
    fun getAllFlowable(): Flowable<List<CallLog>>?

    @Query("SELECT * FROM callLog WHERE userId = :userId AND sipNumber = :sipNumber")
    fun getByUserId(userId: String, sipNumber: String): Single<List<CallLog>>?

    @Query("SELECT * FROM callLog WHERE sipNumber IN (:sipNumbers) AND userId = :userId")
    fun getAllUserCallLogs(userId: String, sipNumbers: List<String>): Single<List<CallLog>>?

    @Query("SELECT * FROM callLog WHERE userId LIKE :apiId || '%'")
    fun getByApiIdSuffix(apiId: String): Single<List<CallLog>>?

    @Delete
    fun delete(callLog: CallLog): Completable?

    @Query("DELETE FROM callLog WHERE sipNumber = :sip")
    fun deleteBySip(sip: String): Completable?

    @Query("DELETE FROM callLog")
    fun deleteAll(): Completable?

    @Query("UPDATE callLog SET userId= :newUserName WHERE userId = :oldUserName")
    fun changeCallLogUserName(oldUserName: String, newUserName: String): Single<Int>?

    @Query("DELETE FROM callLog WHERE userId != :userId")
    fun deleteAllExceptForUser(userId: String): Completable?

    @Query("SELECT EXISTS(SELECT 1 FROM callLog WHERE userId = :userUid)")
    fun containsUserData(userUid: String): Single<Boolean>?
}
