/*
 * Upgrades contact_entity from schema 25 to 26 by replacing the isFavourite flag with a nullable
 * timeFavorited column. migrate runs four SQL steps in order: add the column, set it to 0 where
 * isFavourite = 1, rebuild the table without isFavourite, then create the indices. The favourite
 * state must be copied into timeFavorited before the column holding it disappears. The indices can
 * only be created once the rebuilt table has its final name. Contacts that were not favourites
 * keep timeFavorited as NULL.
 */
package com.nn.datastore.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import cz.ixnenia.android.my2nbase.log.UnifyLogger

/**
 * Add timeFavorited column into table contact_entity
 */
class Migration25to26(private val unifyLogger: UnifyLogger) : Migration(25, 26) {

    /**
     * All steps run on the db handle Room passes in. None of them catches errors, so a failing
     * statement propagates out of migrate.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        // First, adding the timeFavorited column
        addTimeFavoritedColumn(db)
        // Second, mark the rows favourited via isFavourite in the timeFavorited column
        migrateOldFavorites(db)
        // Third, drop isFavourite column
        dropOldIsFavouriteColumn(db)
        // Fourth, add indices
        addIndices(db)
    }

    /**
     * Adding the timeFavorited column
     */
    private fun addTimeFavoritedColumn(db: SupportSQLiteDatabase) {
        val stringBuilderInsert = StringBuilder()
        // The column is nullable with default NULL, so every existing row starts out with no
        // favourite time.
        stringBuilderInsert.append(
            "ALTER TABLE contact_entity\n" +
                    "ADD COLUMN ${TIME_FAVORITED_COLUMN} INTEGER DEFAULT NULL"
        )
        db.execSQL(stringBuilderInsert.toString())
    }

    /**
     * Set timeFavorited for the contacts whose isFavourite value is set
     */
    private fun migrateOldFavorites(db: SupportSQLiteDatabase) {
        val stringBuilderInsert = StringBuilder()
        // Old favourites get 0 rather than a real time because the boolean held none, and a row
        // with isFavourite = 0 keeps NULL.
        stringBuilderInsert.append(
            "UPDATE contact_entity\n" +
                    "SET ${TIME_FAVORITED_COLUMN} = 0\n" +
                    "WHERE isFavourite = 1"
        )
        db.execSQL(stringBuilderInsert.toString())
    }

    /**
     * Drop the isFavourite column by recreating the table without it
     */
    private fun dropOldIsFavouriteColumn(db: SupportSQLiteDatabase) {
        // Creating a temp table without isFavourite column
        val stringBuilderCreate = StringBuilder()
        // The temp table lists every contact_entity column except isFavourite, with the same
        // types, the same nullability and the cascading foreign key to sip_device_entity. Any
        // column omitted here would be lost by the rebuild.
        stringBuilderCreate.append(
            "CREATE TABLE IF NOT EXISTS $NEW_TEMP_TABLE(\n" +
                    "    contactId INTEGER PRIMARY KEY NOT NULL,\n" +
                    "    sipDeviceId INTEGER NOT NULL,\n" +
                    "    sipNumber TEXT NOT NULL,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    $TIME_FAVORITED_COLUMN INTEGER,\n" +
                    "    isActive INTEGER NOT NULL,\n" +
                    "    answerMode TEXT,\n" +
                    "    faceTrackingState TEXT NOT NULL,\n" +
                    "    defaultCameraDtmf TEXT,\n" +
                    "    internalCameraDtmf TEXT,\n" +
                    "    externalCameraDtmf TEXT,\n" +
                    "    switchCameraDtmf TEXT,\n" +
                    "    supportedDeviceId INTEGER,\n" +
                    "    deviceType TEXT,\n" +
                    "    deviceGroup TEXT,\n" +
                    "    FOREIGN KEY (sipDeviceId) REFERENCES sip_device_entity(deviceId) ON DELETE CASCADE ON UPDATE CASCADE\n" +
                    ")"
        )
        db.execSQL(stringBuilderCreate.toString())

        // Copying all data from contact_entity to the new table
        val stringBuilderInsert = StringBuilder()
        // Both column lists must stay in the same order, because INSERT ... SELECT matches columns
        // by position.
        stringBuilderInsert.append(
            "INSERT INTO $NEW_TEMP_TABLE(\n" +
                    "    contactId,\n" +
                    "    sipDeviceId,\n" +
                    "    sipNumber,\n" +
                    "    name,\n" +
                    "    $TIME_FAVORITED_COLUMN,\n" +
                    "    isActive,\n" +
                    "    answerMode,\n" +
                    "    faceTrackingState,\n" +
                    "    defaultCameraDtmf,\n" +
                    "    internalCameraDtmf,\n" +
                    "    externalCameraDtmf,\n" +
                    "    switchCameraDtmf,\n" +
                    "    supportedDeviceId,\n" +
                    "    deviceType,\n" +
                    "    deviceGroup\n" +
                    ")\n" +
                    "SELECT \n" +
                    "    contactId,\n" +
                    "    sipDeviceId,\n" +
                    "    sipNumber,\n" +
                    "    name,\n" +
                    "    $TIME_FAVORITED_COLUMN,\n" +
                    "    isActive,\n" +
                    "    answerMode,\n" +
                    "    faceTrackingState,\n" +
                    "    defaultCameraDtmf,\n" +
                    "    internalCameraDtmf,\n" +
                    "    externalCameraDtmf,\n" +
                    "    switchCameraDtmf,\n" +
                    "    supportedDeviceId,\n" +
                    "    deviceType,\n" +
                    "    deviceGroup\n" +
                    "FROM \n" +
                    "contact_entity"
        )
        db.execSQL(stringBuilderInsert.toString())

        // Dropping original table
        db.execSQL(
            "DROP TABLE IF EXISTS contact_entity"
        )

        // Rename tmp table
        db.execSQL(
            "ALTER TABLE $NEW_TEMP_TABLE RENAME to contact_entity"
        )
    }

    /**
     * These indices were lost during the creation of the temp table
     */
    private fun addIndices(db: SupportSQLiteDatabase) {
        // Must run after the rename so the indices land on the final contact_entity table. IF NOT
        // EXISTS avoids an error when an index of that name already exists.
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS index_contact_entity_sipNumber ON contact_entity(sipNumber)"
        )
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS index_contact_entity_supportedDeviceId ON contact_entity(supportedDeviceId)"
        )
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS index_contact_entity_timeFavorited ON contact_entity(timeFavorited)"
        )
    }

    companion object {
        /**
         * This table name exists only during dropOldIsFavouriteColumn, where the table is renamed
         * to contact_entity.
         */
        private const val NEW_TEMP_TABLE = "ContactEntityTemp"
        private const val TIME_FAVORITED_COLUMN = "timeFavorited"
    }
}
