package com.nn.datastore.database.calllog.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.nn.datastore.database.calllog.entity.CallLogEntryEntity
import com.nn.datastore.database.calllog.entity.DtmfEventEntity
import com.nn.datastore.database.calllog.entity.relation.CallLogRelation
import com.nn.datastore.database.calllog.entity.relation.SimpleCallLogResult

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

//		N.B.  Although the Database Row Ids are all Long vals in Kotlin, they are stored in the database
//					using INTEGER format. SQLite integers are always signed (can store -ve as well as +ve values).
//					A 64-bit INTEGER datatype can store ~ -9.2x10^18 to ~ +9.2x10^18.
//					However in Kotlin the Long datatype is stored using 8 bytes, giving a range of -2^63 to (+2^63)-1.
//					This is ~ -9.22x10^18 to ~ +9.22x10^18.

@Dao
abstract class CallLogDao {

		/* INSERT CALL-LOG */
		@Transaction
		@Insert(onConflict = OnConflictStrategy.IGNORE)
		abstract fun insertCallLogEntry(callLogEntryEntity: CallLogEntryEntity):
			Single<Long>


		/* UPDATE CALL-LOG */
		@Transaction
		@Update(onConflict = OnConflictStrategy.IGNORE)
		abstract fun updateCallLogEntry(callLogEntryEntity: CallLogEntryEntity):
			Completable


		/* CLEAR CALL-LOG */
		@Transaction
		@Query(
			"DELETE FROM CallLogEntryEntity"
		)
		/**
		 * Removes every call-log entry for all devices, since there is no WHERE clause.
		 */
		abstract fun clearCallLog():
			Completable


/* DELETE SOME OF CALL-LOG */

		@Transaction
		@Query(
			"DELETE FROM CallLogEntryEntity " +
			"WHERE databaseId in (:databaseIds)"
		)
		/**
		 * Ids with no matching row are ignored, and an empty list deletes nothing.
		 */
		abstract fun deleteCallLogEntriesById(databaseIds: List<Long>):
			Completable


		/* GET CALL LOGS FOR CALLER DEVICE */
		@Transaction
		@Query(
			//	TODO:		Add parameters {sortOrder, timeFrameBegin, timeFrameEnd, callType... }
			"SELECT * FROM CallLogEntryEntity AS eCallLog " +
			"INNER JOIN SipDeviceEntity AS eSipDevice " +
			"ON eCallLog.sipDeviceId = eSipDevice.databaseId " +
			"WHERE eSipDevice.databaseId= :deviceId"
		)
		/**
		 * The INNER JOIN drops entries whose sipDeviceId has no SipDeviceEntity row. The Single
		 * emits an empty list when the device has no entries.
		 */
		abstract fun getCallLogEntriesByDeviceId(deviceId: Long):
			Single<List<CallLogRelation>>


		/* GET PARTICULAR CALL-LOG ENTRY */
		@Transaction
		@Query(
			"SELECT * FROM CallLogEntryEntity AS eCallLog " +
			"INNER JOIN SipDeviceEntity AS eSipDevice " +
			"ON eCallLog.sipDeviceId = eSipDevice.databaseId " +
			"WHERE callLogEntryId= :callLogEntryId"
		)
		/**
		 * Completes empty when no row matches. An entry without a matching SipDeviceEntity is
		 * never returned.
		 */
		abstract fun getCallLogEntryById(callLogEntryId: Long):
			Maybe<CallLogRelation>


		/* GET CALL LOG VIA SIP-CALL-REF & LOCAL DEVICE */
		@Transaction
		@Query(
			"SELECT * FROM SipDeviceEntity AS eSipDevice " +
			"INNER JOIN CallLogEntryEntity AS eCallLog " +
			"ON eCallLog.sipDeviceId = eSipDevice.databaseId " +
			"WHERE eSipDevice.hasNotificationsQGetCredentialsPermission= 1 " +
			"AND eCallLog.sipCallReference= :sipCallReference"
		)
		/**
		 * Only devices with hasNotificationsQGetCredentialsPermission = 1 are searched. If several
		 * rows match, the first one is emitted.
		 */
		abstract fun getCallLogOfCurrentUsersDeviceBySipCallReference(sipCallReference: String):
				Maybe<CallLogRelation>


		/* GET CALL LOG VIA CALL-CORRELATION-ID & LOCAL DEVICE */
		@Transaction
		@Query(
			"SELECT * FROM SipDeviceEntity AS eSipDevice " +
			"INNER JOIN CallLogEntryEntity AS eCallLog " +
			"ON eCallLog.sipDeviceId = eSipDevice.databaseId " +
			"WHERE eSipDevice.hasNotificationsQGetCredentialsPermission= 1 " +
			"AND eCallLog.callCorrelationId= :callCorrelationId"
		)
		/**
		 * Same device restriction as the sip-call-reference lookup, but matched on
		 * callCorrelationId.
		 */
		abstract fun getCallLogOfCurrentUsersDeviceByCallCorrelationId(callCorrelationId: String):
				Maybe<CallLogRelation>


		/* GET DEVICE'S CONTACT CALL RANKING */
		@Transaction
		@Query(
			"SELECT DISTINCT sourceContactSnapSid " +
			"FROM CallLogEntryEntity AS eCallLog " +
			"WHERE sipDeviceId= :deviceId " +
			"GROUP BY sourceContactSnapSid " +
			"ORDER BY Count(callLogEntryId) " +
			"DESC LIMIT :limit"
		)
		/**
		 * Orders contacts by how many entries they have on the device, most first, and keeps at
		 * most limit of them. For example, A with 5 calls, B with 2 and limit 1 gives [A]. Room
		 * re-emits whenever the table changes.
		 */
		abstract fun getDeviceMostCalledContactIds(deviceId: Long, limit: Int) :
			Observable<List<Long>>


		/* GET ALL CALL-LOGGED CONTACTS FOR A SIP DEVICE AS A SIMPLE-RESULT */
		@Transaction
		@Query(
			"SELECT callLogEntryId, contactMatchRating, callType, sipCallReference, callCorrelationId, callStartTimestamp, callDurationS " +
			"FROM SnapshotEntity " +
			"INNER JOIN CallLogEntryEntity " +
			"ON SnapshotEntity.callLogId = CallLogEntryEntity.callLogEntryId " +
			"AND CallLogEntryEntity.sipDeviceId = :sipDeviceId " +
			"ORDER BY SnapshotEntity.masterContactId"
		)
		/**
		 * Each snapshot row yields one joined row, so an entry with three snapshots appears three
		 * times. Entries without snapshots are dropped. Rows are ordered by masterContactId.
		 */
		abstract fun getSimpleCallLogList(sipDeviceId: Long):
			Observable<Map<SimpleCallLogResult, List<DtmfEventEntity>>>

}
