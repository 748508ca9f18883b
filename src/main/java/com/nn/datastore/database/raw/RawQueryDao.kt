/*
 * Runs caller-built SQL through Room and reads its first column as a Boolean.
 */
package com.nn.datastore.database.raw

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import io.reactivex.rxjava3.core.Single

@Dao
interface RawQueryDao {

    @RawQuery
    fun testBooleanQuery(query: SupportSQLiteQuery): Single<Boolean>

}
