/*
 * Room callback that acts only when the database file is first created: it runs initializeAckMeta
 * and then applies Migration20to21 and Migration27to28 directly to the fresh schema, in that
 * order, outside Room's upgrade path.
 */
package com.nn.datastore.database

import android.content.Context

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.nn.datastore.database.migration.Migration20to21
import com.nn.datastore.database.migration.Migration27to28
import com.nn.datastore.database.util.initializeAckMeta

import cz.ixnenia.android.my2nbase.log.UnifyLogger

class OnCreateCallback(private val context: Context, private val unifyLogger: UnifyLogger) : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
        initializeAckMeta(db)
        migrateMobileKeyDatabase(db)
    }

    private fun migrateMobileKeyDatabase(db: SupportSQLiteDatabase) {
        Migration20to21(context, unifyLogger).migrate(db)
        Migration27to28(context, unifyLogger).migrate(db)
    }
}
