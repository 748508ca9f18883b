/*
 * Copies rows from a separate SQLite database file, opened by path, into the Room database during
 * the upgrade from schema 20 to 21. migrate opens that file and hands it to migrateMkDbData, which
 * runs four table copies in a fixed order: locations, then devices, then access logs, then access
 * log events. The location and device copies return maps from the old text key (location name, MAC
 * address) to the new row id, and the next step uses them to fill locationId and btDeviceId. Each
 * row is read by column position, converted and inserted with conflict replace, and a failing row
 * is logged and skipped so the remaining rows still get copied.
 */
package com.nn.datastore.database.migration

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.encryption.encryptByteArray

/**
 * The context is used only to resolve the path of the old database file; the Room database being
 * upgraded arrives separately as the migrate argument.
 */
class Migration20to21(context: Context, private val unifyLogger: UnifyLogger) : Migration(20, 21) {
    /**
     * Resolved once at construction. The file may not exist, and then opening it in migrate fails
     * and is handled there.
     */
    private val mkDbPath = context.getDatabasePath("cz.ixnenia.android.ble.database")

    override fun migrate(database: SupportSQLiteDatabase) {
        unifyLogger.logDebug(TAG, "Running migration")

        // Opening failures are caught as SQLiteException, logged and turned into null, so the Room
        // migration still finishes when the old file is absent or unreadable, with no data copied.
        val nullablemkDb: SQLiteDatabase? = try {
            SQLiteDatabase.openDatabase(mkDbPath.absolutePath, null, SQLiteDatabase.OPEN_READWRITE).also { mkDb ->
                unifyLogger.logDebug(TAG, "MK db opened, running migration")
                // The order of methods should not be changed, as there are dependencies between them
                try {
                    migrateMkDbData(mkDb, database)
                } catch (ex: Throwable) {
                    // A rethrown SQLiteException, for example from querying a missing table, is
                    // caught by the outer catch, logged as an open error and yields null, so the
                    // close below is skipped for this already closed handle. Other exception types
                    // propagate out of migrate.
                    mkDb.close()
                    throw ex
                }
            }
        } catch (ex: SQLiteException) {
            unifyLogger.logError(TAG, "Error opening the MK db", ex)
            null
        }

        // The handle is non-null here only when the copy completed, so the old database is closed
        // once on each path that opened it.
        nullablemkDb?.close()
        unifyLogger.logDebug(TAG, "Migration finished")
    }

    /**
     * Devices need the location map to set locationId, and access logs need the device map to set
     * btDeviceId. Events come last, and their accessLogId values still match because access logs
     * keep their original id.
     */
    private fun migrateMkDbData(mkDb: SQLiteDatabase, libDatabase: SupportSQLiteDatabase) {
        val locationsMapping = migrateLocations(mkDb, libDatabase)
        val devicesMapping = migrateDevices(mkDb, libDatabase, locationsMapping)

        migrateAccessLog(mkDb, libDatabase, devicesMapping)
        migrateAccessLogEntries(mkDb, libDatabase)
    }

    /**
     * Returns a map from location name to the row id returned by insert into location_entity. Rows
     * that fail are absent from the map, and if two rows share a name the later one wins.
     */
    private fun migrateLocations(mkDb: SQLiteDatabase, libDatabase: SupportSQLiteDatabase): Map<String, Long> {
        val mapping = mutableMapOf<String, Long>()

        val cursor = queryFullTable("location", mkDb)

        while (cursor.moveToNext()) {
            runCatching {
                val name = cursor.getString(0)
                // Positions 0 to 3 follow the column order of the old location table, because
                // queryFullTable selects every column in table order.
                val key = cursor.getBlob(1)
                val pubId = cursor.getBlob(2)
                val authId = cursor.getBlob(3)

                unifyLogger.logDebug(TAG, "Migrating location of name: $name")

                // Each of the three blobs is passed to encryptByteArray together with the location
                // name. The resulting init vector, salt and encrypted data go into three separate
                // columns per field.
                val encryptedKey = encryptByteArray(key, name)
                val encryptedPubId = encryptByteArray(pubId, name)
                val encryptedAuthId = encryptByteArray(authId, name)
                val values = ContentValues().apply {
                    put("location", name)
                    put("keyId_initializationVector", encryptedKey.initVector)
                    put("keyId_salt", encryptedKey.salt)
                    put("keyId_encryptedString", encryptedKey.encryptedData)
                    put("pubKey_initializationVector", encryptedPubId.initVector)
                    put("pubKey_salt", encryptedPubId.salt)
                    put("pubKey_encryptedString", encryptedPubId.encryptedData)
                    put("authId_initializationVector", encryptedAuthId.initVector)
                    put("authId_salt", encryptedAuthId.salt)
                    put("authId_encryptedString", encryptedAuthId.encryptedData)
                }
                // With CONFLICT_REPLACE a row that clashes on a unique key replaces the existing
                // one. The id of the inserted row is recorded for the device step.
                val rowId = libDatabase.insert("location_entity", SQLiteDatabase.CONFLICT_REPLACE, values)
                mapping[name] = rowId
            }
                .onFailure {
                    // Only this row is skipped, and the loop continues with the next cursor
                    // position.
                    unifyLogger.logError(TAG, "Error reading a location", it)
                }
        }
        cursor.close()
        return mapping
    }

    /**
     * Returns a map from MAC address to the new bt_device_entity row id, used by migrateAccessLog.
     * As with locations, rows that fail are left out of the map.
     */
    private fun migrateDevices(
        mkDb: SQLiteDatabase,
        libDatabase: SupportSQLiteDatabase,
        locationKeyMapping: Map<String, Long>
    ): Map<String, Long> {
        val mapping = mutableMapOf<String, Long>()

        val cursor = queryFullTable("device", mkDb)

        while (cursor.moveToNext()) {
            runCatching {
                val macAddress = cursor.getString(0)
                val name = cursor.getString(1)
                val version = cursor.getString(2)
                val counter = cursor.getShort(3)
                val activated = cursor.getBoolean(4)
                val location = cursor.getString(5)
                val show = cursor.getBoolean(6)
                val rssiMin = cursor.getInt(7)
                val rssiMax = cursor.getInt(8)
                val rssiThresholdDynamic = cursor.getBoolean(9)
                val rssiThresholdVal = cursor.getInt(10)
                // Null statistics and protocol fall back to fixed values. For example, a device
                // with no stored mean gets rssiMean -80.0 and rssiVariance 10.0.
                val rssiMean = if (cursor.isNull(11)) -80.0 else cursor.getDouble(11)
                val rssiVariance = if (cursor.isNull(12)) 10.0 else cursor.getDouble(12)
                val protocolVersion = if (cursor.isNull(13)) "V2_RELIABLE" else cursor.getString(13)
                // Nullable flags go through getBooleanOrNull, so a missing value becomes false and
                // a stored 1 becomes true.
                val touchDisabled = cursor.getBooleanOrNull(14) ?: false
                val proximityDisabled = cursor.getBooleanOrNull(15) ?: false
                val algorithmSettings = if (cursor.isNull(16)) null else cursor.getString(16)

                unifyLogger.logDebug(TAG, "Migrating device of name: $name")

                val values = ContentValues().apply {
                    // This is set only when the device's location name was migrated. For example,
                    // if location "Home" was inserted as row 3, a device with location "Home" gets
                    // locationId 3. A device whose location failed or is null gets no locationId
                    // entry.
                    locationKeyMapping[location]?.let { put("locationId", it) }
                    put("location", location)
                    put("address", macAddress)
                    put("name", name)
                    put("version", version)
                    put("counter", counter)
                    put("activated", activated)
                    put("show", show)
                    put("minRssi", rssiMin)
                    put("maxRssi", rssiMax)
                    put("dynamicRssiThreshold", rssiThresholdDynamic)
                    put("rssiThreshold", rssiThresholdVal)
                    put("rssiMean", rssiMean)
                    put("rssiVariance", rssiVariance)
                    put("protocolVersion", protocolVersion)
                    put("touchDisabled", touchDisabled)
                    put("proximityDisabled", proximityDisabled)
                    // Leaving the key out, rather than putting null, lets the new column take its
                    // own default.
                    if (algorithmSettings != null) {
                        put("algorithmSettings", algorithmSettings)
                    }
                }
                val rowId = libDatabase.insert("bt_device_entity", SQLiteDatabase.CONFLICT_REPLACE, values)
                mapping[macAddress] = rowId
            }
                .onFailure {
                    unifyLogger.logError(TAG, "Error reading a device", it)
                }
        }
        cursor.close()
        return mapping
    }

    /**
     * Copies access log rows with their original id and links each one to its migrated device
     * through the address map.
     */
    private fun migrateAccessLog(mkDb: SQLiteDatabase, libDatabase: SupportSQLiteDatabase, deviceKeyMapping: Map<String, Long>) {
        val cursor = queryFullTable("access_log", mkDb)

        while (cursor.moveToNext()) {
            runCatching {
                val id = cursor.getLong(0)
                val deviceAddress = cursor.getString(1)
                val deviceName = cursor.getString(2)
                val scannedTime = cursor.getLong(3)
                // When unset, connectionTime stays null and is left out of the values. Most other
                // nullable columns get defaults instead, such as debugMark "0", algorithm
                // "DYNAMIC" and zero for counts and statistics.
                val connectionTime = if (cursor.isNull(4)) null else cursor.getLong(4)
                val startOpeningTime = cursor.getLong(5)
                val endOpeningTime = cursor.getLong(6)
                val debugMark = if (cursor.isNull(7)) "0" else cursor.getString(7)
                val success = cursor.getBoolean(8)
                val incorrectResult = cursor.getBooleanOrNull(9) ?: false
                val onBackground = cursor.getBooleanOrNull(10) ?: false
                val rssiThreshold = if (cursor.isNull(11)) 0 else cursor.getInt(11)
                val algorithmSetting = if (cursor.isNull(12)) "DYNAMIC" else cursor.getString(12)
                val numberOfSteps = if (cursor.isNull(13)) 0 else cursor.getInt(13)
                val movement = if (cursor.isNull(14)) 0.0 else cursor.getDouble(14)
                val timeToHit = if (cursor.isNull(15)) 0.0 else cursor.getDouble(15)
                val newRssiAlgorithmUsed = cursor.getBooleanOrNull(16) ?: false
                val rssiMean = if (cursor.isNull(17)) 0.0 else cursor.getDouble(17)
                val rssiVariance = if (cursor.isNull(18)) 0.0 else cursor.getDouble(18)
                val state = cursor.getString(19)
                val openingType = cursor.getString(20)

                unifyLogger.logDebug(TAG, "Migrating access log of id: $id")

                val values = ContentValues().apply {
                    put("id", id)
                    // Logs of a device missing from the map get no btDeviceId but still keep
                    // deviceMacAddress and deviceName.
                    deviceKeyMapping[deviceAddress]?.let { put("btDeviceId", it) }
                    put("deviceMacAddress", deviceAddress)
                    put("deviceName", deviceName)
                    put("scannedTime", scannedTime)
                    if (connectionTime != null) put("connectionTime", connectionTime)
                    put("startOpeningTime", startOpeningTime)
                    put("endOpeningTime", endOpeningTime)
                    put("debugMark", debugMark)
                    put("success", success)
                    put("incorrectResult", incorrectResult)
                    put("onBackground", onBackground)
                    put("rssiThreshold", rssiThreshold)
                    // The old single algorithm column is stored under the algorithmSettings column
                    // name.
                    put("algorithmSettings", algorithmSetting)
                    put("numberOfSteps", numberOfSteps)
                    put("movement", movement)
                    put("timeToHit", timeToHit)
                    put("newRssiAlgorithmUsed", newRssiAlgorithmUsed)
                    put("rssiMean", rssiMean)
                    put("rssiVariance", rssiVariance)
                    put("state", state)
                    put("openingType", openingType)
                }
                libDatabase.insert("access_log_entity", SQLiteDatabase.CONFLICT_REPLACE, values)
            }
                .onFailure {
                    unifyLogger.logError(TAG, "Error reading an access log", it)
                }
        }
        cursor.close()
    }

    /**
     * Copies access log events as they are, with no defaults and no per-row debug log. The
     * accessLogId values are kept unchanged and rely on access logs having kept their ids.
     */
    private fun migrateAccessLogEntries(mkDb: SQLiteDatabase, libDatabase: SupportSQLiteDatabase) {
        val cursor = queryFullTable("access_log_event", mkDb)

        while (cursor.moveToNext()) {
            runCatching {
                val id = cursor.getLong(0)
                val accessLogId = cursor.getLong(1)
                val time = cursor.getLong(2)
                val state = cursor.getString(3)

                val values = ContentValues().apply {
                    put("id", id)
                    put("accessLogId", accessLogId)
                    put("time", time)
                    put("state", state)
                }
                libDatabase.insert("access_log_event_entity", SQLiteDatabase.CONFLICT_REPLACE, values)
            }
                .onFailure {
                    unifyLogger.logError(TAG, "Error reading an access log", it)
                }
        }
        cursor.close()
    }

    /**
     * Selects every column and row with no filter or ordering, so callers read by position and
     * depend on the old tables' column order.
     */
    private fun queryFullTable(tableName: String, mkDb: SQLiteDatabase): Cursor {
        return mkDb.query(false, tableName, null, null, null, null, null, null, null, null)
    }

    companion object {
        private const val TAG = "Migration20to21"
    }
}
