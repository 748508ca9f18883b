package com.nn.datastore.mock

import android.content.Context

import androidx.room.Room

import com.nn.datastore.database.LibDatabase
import com.nn.datastore.database.OnCreateCallback

import cz.ixnenia.android.my2nbase.log.UnifyLogger

/**
 * Method is used to initialize [LibDatabase] and its [DatabaseMock]
 *
 * @param context
 * @param logger UnifyLogger
 */
fun mockDatabase(
        context: Context,
        logger: UnifyLogger
): DatabaseMock {
    // In-memory, so each call starts with a new empty database that is not kept on disk.
    // OnCreateCallback still runs on creation.
    val databaseMock = Room.inMemoryDatabaseBuilder(
            context,
            LibDatabase::class.java)
            .addCallback(OnCreateCallback(context, logger))
            .build()

    return DatabaseMock(
            databaseMock,
            logger)
}
