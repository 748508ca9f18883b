package com.nn.datastore.database.calllog.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.nn.datastore.database.calllog.entity.SnapshotEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

//		N.B.  Although the Database Row Ids are all Long vals in Kotlin, they are stored in the database
//					using INTEGER format. SQLite integers are always signed (can store -ve as well as +ve values).
//					A 64-bit INTEGER datatype can store ~ -9.2x10^18 to ~ +9.2x10^18.
//					However in Kotlin the Long datatype is stored using 8 bytes, giving a range of -2^63 to (+2^63)-1.
//					This is ~ -9.22x10^18 to ~ +9.22x10^18.

@Dao
abstract class SnapshotDao {

		/* INSERT SNAPSHOT */
		@Transaction
		@Insert(onConflict = OnConflictStrategy.IGNORE)
		abstract fun insertSnapshot(snapshotEntity: SnapshotEntity):
			Single<Long>


		/* ADD SNAPSHOTS */
		//	Add multiple snapshots at the same time:
		@Transaction
		@Insert(onConflict = OnConflictStrategy.IGNORE)
		abstract fun insertSnapshots(snapshotEntityList: List<SnapshotEntity>):
			Completable


		/* DELETE SNAPSHOTS BY THEIR IDS */
		@Transaction
		@Query(
			"DELETE FROM SnapshotEntity " +
			"WHERE databaseId in (:snapshotIds)"
		)
		/**
		 * Ids with no matching row are ignored, and an empty list deletes nothing.
		 */
		abstract fun deleteSnapshots(snapshotIds: List<Long>):
			Completable


		/* GET SNAPSHOTS OF CALL LOG/S */
		@Transaction
		@Query(
			"SELECT * FROM SnapshotEntity " +
			"WHERE callLogId IN (:callLogIds) " +
			"GROUP BY sourceContactSnapSid"
		)
		/**
		 * GROUP BY keeps one snapshot per sourceContactSnapSid across all the given call logs, so
		 * a contact on several logs appears once.
		 */
		abstract fun getSnapshotsOfCallLogs(callLogIds: List<Long>):
			Single<List<SnapshotEntity>>


		/* GET CONTACT'S MOST RECENT CALL-LOG SNAPSHOT */
		@Transaction
		@Query(
			"SELECT snapshot_entity.filePath " +
			"FROM snapshot_entity " +
			"INNER JOIN call_log_entry_entity " +
			"ON snapshot_entity.callLogEntryId = call_log_entry_entity.callLogEntryId " +
			"WHERE call_log_entry_entity.contactId= :contactId " +
			"ORDER BY snapshot_entity.timeCaptured " +
			"DESC LIMIT 1"
		)
		/**
		 * Joins each snapshot on its call log entry and returns the file path of at most one, the
		 * contact's newest by timeCaptured.
		 */
		abstract fun getMostRecentContactSnapshot(contactId: Long) :
			Observable<List<String>>


}
