package com.nn.datastore.database.calllog.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction

import com.nn.datastore.database.calllog.entity.DtmfEventEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

//			N.B.  	Although the Database Row Ids are all Long vals in Kotlin, they are stored in the database
//								using INTEGER format. SQLite integers are always signed (can store -ve as well as +ve values).
//								A 64-bit INTEGER datatype can store ~ -9.2x10^18 to ~ +9.2x10^18.
//								However in Kotlin the Long datatype is stored using 8 bytes, giving a range of -2^63 to (+2^63)-1.
//								This is ~ -9.22x10^18 to ~ +9.22x10^18.

@Dao
abstract class DtmfEventDao {

		/* INSERT SINGLE DTMF EVENT */
		@Transaction
		@Insert(onConflict = OnConflictStrategy.IGNORE)
		abstract fun insertDtmfEvent(dtmfEventEntity: DtmfEventEntity):
			Single<Long>


		/* INSERT DTMF EVENTS LIST */
		@Transaction
		@Insert(onConflict = OnConflictStrategy.IGNORE)
		abstract fun insertDtmfEvents(dtmfEventEntityList: List<DtmfEventEntity>):
			Completable

}
