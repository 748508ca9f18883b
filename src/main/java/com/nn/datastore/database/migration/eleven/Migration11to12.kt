/*
 * Runs a Room schema step from version 11 to 12 that copies user data into the Room database from
 * either the separate "my2n_user_database" file or the SIP user flow. migrate first checks that
 * User has rows. It then either runs the SIP flow directly, or opens the separate file and
 * attaches it as mudb to run my2nUserMigrationFlow. The attach step needs Room's open transaction
 * to be ended and then restarted around it.
 */
package com.nn.datastore.database.migration.eleven

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import cz.ixnenia.android.my2nbase.log.UnifyLogger

import java.io.File

class Migration11to12(context: Context, private val unifyLogger: UnifyLogger, private val isTestingSipUser: Boolean = false) : Migration(11, 12) {

    /**
     * The file is not created here; if it is missing, opening it read-write without a create flag
     * throws and sends control to the SIP fallback.
     */
    private val dbPath: File = context.getDatabasePath("my2n_user_database")

    override fun migrate(libDatabase: SupportSQLiteDatabase) {
        // With an empty User table nothing is migrated and neither flow runs.
        if (!isUserInDb(libDatabase)) return

        if (isTestingSipUser) {
            sipUserMigrationFlow(libDatabase, { unifyLogger.logDebug(TAG, it) }, { m, tr -> unifyLogger.logError(TAG, m, tr) })
            return
        }

        var my2nUserDatabase: SQLiteDatabase? =
            try {
                // The separate file is opened with the platform SQLite API, not through Room, so
                // it must be closed here after use.
                SQLiteDatabase.openDatabase(dbPath.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
            } catch (e: SQLiteException) {
                // Any failure to open the file, including a missing file, runs the SIP flow
                // instead; the null result then skips the attach path.
                sipUserMigrationFlow(libDatabase, { unifyLogger.logDebug(TAG, it) }, { m, tr -> unifyLogger.logError(TAG, m, tr) })
                null
            }

        my2nUserDatabase?.let { mudb ->
            migrateMy2nUser(mudb, libDatabase)
            mudb.close()
        }
    }

    private fun isUserInDb(libDatabase: SupportSQLiteDatabase): Boolean {
        val sql =
            """
            SELECT NULL
            FROM User
            """.trimIndent()
        val userCursor = libDatabase.query(sql)
        // The query selects NULL per row, so only the row count matters.
        val isUserInDb = userCursor.count > 0
        userCursor.close()
        return isUserInDb
    }

    /**
     * Precondition: libDatabase must already be inside a transaction, or the first endTransaction
     * fails.
     */
    private fun migrateMy2nUser(my2nUserDatabase: SQLiteDatabase, libDatabase: SupportSQLiteDatabase) {
        printTableNames(my2nUserDatabase)
        printDbContents(my2nUserDatabase)

        // ATTACH cannot run inside an open transaction
        libDatabase.setTransactionSuccessful()
        libDatabase.endTransaction()

        // After this, tables in the separate file can be referenced as mudb.<table> from
        // libDatabase.
        libDatabase.execSQL("attach database '${my2nUserDatabase.path}' as mudb")
        libDatabase.beginTransaction()
        printTableNames(libDatabase)
        printDbContents(libDatabase)

        my2nUserMigrationFlow(libDatabase, { unifyLogger.logDebug(TAG, it) }, { m, tr -> unifyLogger.logError(TAG, m, tr) })

        libDatabase.setTransactionSuccessful()
        libDatabase.endTransaction()
        // Detaching happens only after the transaction is committed, just as attaching happened
        // outside one.
        libDatabase.execSQL("detach mudb")
        // Reopens a transaction so libDatabase leaves in the same state it entered.
        libDatabase.beginTransaction()
    }

    private fun printTableNames(database: SupportSQLiteDatabase) {
        val sql =
            """
            SELECT name
            FROM sqlite_master 
            WHERE type='table'
            """.trimIndent()

        val cursor = database.query(sql)

        val tableNamesList = mutableListOf<String>()
        while (cursor.moveToNext()) {
            val name = cursor.getString(0)
            tableNamesList.add(name)
        }
        // The list holds names from the main schema only, because sqlite_master does not list
        // tables in mudb.
        val tableNames = tableNamesList.serialize { it }

        unifyLogger.logDebug(
            TAG,
            "\n(LibDB/SupportSQLite) ATTACHED: ${tableNamesList.contains("session")}" +
                    "\ncolumn names = $tableNames\n",
        )

        cursor.close()
    }

    private fun printDbContents(database: SupportSQLiteDatabase) {
        // This reads through the mudb alias, so it works only while the file is attached.
        val cursor = database.query("SELECT * FROM mudb.user_entity")

        while (cursor.moveToNext()) {
            // Only the first two columns of each row are logged.
            val col = cursor.getString(0)
            val col2 = cursor.getString(1)
            unifyLogger.logDebug(TAG, "\n (LibDB/SupportSQLite) Merged database: $col, $col2")
        }

        cursor.close()
    }

    private fun printDbContents(database: SQLiteDatabase) {
        val rawQuery =
            """
            SELECT *
            FROM user_entity
            """.trimIndent()
        val cursor = database.rawQuery(rawQuery, null)

        while (cursor.moveToNext()) {
            val col = cursor.getString(0)
            val col2 = cursor.getString(1)
            unifyLogger.logDebug(TAG, "\n (My2nUserDB/SQLite) Test database: $col, $col2")
        }

        cursor.close()
    }

    private fun printTableNames(database: SQLiteDatabase) {
        val rawQuery =
            """
            SELECT name
            FROM sqlite_master 
            WHERE type='table'
            """.trimIndent()
        val cursor = database.rawQuery(rawQuery, null)

        val tableNamesList = mutableListOf<String>()
        while (cursor.moveToNext()) {
            val name = cursor.getString(0)
            tableNamesList.add(name)
        }
        val tableNames = tableNamesList.serialize { it }

        unifyLogger.logDebug(
            TAG,
            "\n (My2nUserDB/SQLite) column names = $tableNames\n",
        )

        cursor.close()
    }

    private fun <T> Iterable<T>.serialize(outputFunction: (T) -> String): String {
        var output = ""
        for (el in this) {
            output += "${outputFunction(el)}, "
        }
        // Joins the items with ", ". For example, ["a", "b"] builds "a, b, " and the trailing
        // separator is removed to give "a, b". An empty list gives "".
        return output.removeSuffix(", ")
    }

    companion object {
        private const val TAG = "Migration11to12"
    }
}
