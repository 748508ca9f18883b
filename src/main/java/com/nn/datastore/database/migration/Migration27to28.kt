/*
 * Copies device and access-log rows from a separate, older SQLite file into the Room-managed
 * database during the schema 27→28 upgrade. `migrate` opens the old file and hands both handles to
 * `fixData`. `fixData` runs three steps whose order matters. It first builds a location-to-id map
 * from the new database. It then inserts missing devices and returns an address-to-id map covering
 * old and new devices. Last, it prunes invalid access logs in the new database and copies old logs
 * not already present, linking each one to its device through that map. Each read cursor is opened
 * and closed inside the step that uses it.
 */
package com.nn.datastore.database.migration

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import androidx.core.database.getDoubleOrNull
import androidx.core.database.getIntOrNull
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.nn.datastore.database.converter.AlgorithmSettings
import com.nn.datastore.database.converter.OpeningType
import com.nn.datastore.database.converter.State
import cz.ixnenia.android.my2nbase.log.UnifyLogger

/**
 * Migration from the 27th version of the database to the 28th version.
 *
 * The migration moves the device and access log data from the old mk database to the lib database.
 */
class Migration27to28(context: Context, private val unifyLogger: UnifyLogger) :
    Migration(27, 28) {
    /**
     * File of the old database, resolved in the app's database directory; it is opened read-write,
     * never created here.
     */
    private val mkDbPath = context.getDatabasePath(
        "cz.ixnenia.android.ble.database"
    )

    /**
     * Failures of the old database never fail the Room migration. An SQLiteException while opening
     * it or while copying is logged, and the upgrade to 28 still completes. Exceptions of any
     * other type propagate to Room.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        unifyLogger.logDebug(TAG, "Running migration")
        val mkDatabase = try {
            SQLiteDatabase.openDatabase(mkDbPath.absolutePath, null, SQLiteDatabase.OPEN_READWRITE).also {
                unifyLogger.logDebug(TAG, "MK db opened, running migration")

                // On a copy error the handle is closed here because the rethrown exception makes
                // the outer result null, so the close at the end would be skipped.
                try {
                    fixData(it, database)
                } catch (e: SQLiteException) {
                    it.close()
                    throw e
                }
            }
        } catch (e: SQLiteException) {
            unifyLogger.logError(TAG, "Error opening the MK db", e)
            null
        }

        // Only reached with a non-null handle when opening and copying both succeeded.
        if (mkDatabase != null) {
            mkDatabase.close()
        }
        unifyLogger.logDebug(TAG, "Migration finished")
    }

    /**
     * Devices need the location ids from the first step, and access logs need the device ids
     * returned by the second, so the three calls cannot be reordered.
     */
    @Suppress("MagicNumber")
    private fun fixData(mkDb: SQLiteDatabase, libDatabase: SupportSQLiteDatabase) {
        val locationKeyMapping = readLocations(libDatabase)
        val deviceKeyMapping = fixDevices(
            locationKeyMapping = locationKeyMapping,
            mkDb = mkDb,
            libDatabase = libDatabase
        )
        fixAccessLog(
            mkDb = mkDb,
            libDatabase = libDatabase,
            deviceKeyMapping = deviceKeyMapping
        )
    }

    /**
     * Builds a lookup from location text to its row id in the new database. If two rows share the
     * same location text, the later row in cursor order wins. A row whose columns cannot be read
     * is logged and left out.
     */
    private fun readLocations(libDatabase: SupportSQLiteDatabase): Map<String, Long> {
        val locationKeyMapping = mutableMapOf<String, Long>()
        val locationTable = queryFullTable("location_entity", libDatabase)
        while (locationTable.moveToNext()) {
            runCatching {
                val id = locationTable.getLong(locationTable.getColumnIndexOrThrow("id"))
                val location = locationTable.getString(locationTable.getColumnIndexOrThrow("location"))

                locationKeyMapping[location] = id
            }.onFailure {
                unifyLogger.logError(TAG, "Error reading a location", it)
            }
        }
        locationTable.close()

        return locationKeyMapping
    }

    /**
     * Returns address → device id for every device in the new database afterwards. That covers
     * devices that were already there plus those inserted from the old file. Access logs use this
     * map to set their device link.
     */
    private fun fixDevices(
        locationKeyMapping: Map<String, Long>,
        mkDb: SQLiteDatabase,
        libDatabase: SupportSQLiteDatabase
    ): Map<String, Long> {
        // Devices already in the new database are collected first, so an old device with a known
        // address is never inserted twice.
        val libDeviceKeyMapping = mutableMapOf<String, Long>()
        val libDeviceTable = queryFullTable("bt_device_entity", libDatabase)
        while (libDeviceTable.moveToNext()) {
            runCatching {
                val address = libDeviceTable.getString(libDeviceTable.getColumnIndexOrThrow("address"))
                val id = libDeviceTable.getLong(libDeviceTable.getColumnIndexOrThrow("id"))

                libDeviceKeyMapping[address] = id
            }.onFailure {
                unifyLogger.logError(TAG, "Error reading a device", it)
            }
        }
        libDeviceTable.close()

        val deviceTable = queryFullTable("device", mkDb)
        while (deviceTable.moveToNext()) {
            runCatching {
                val address = deviceTable.getString(deviceTable.getColumnIndexOrThrow("address"))

                // Skip this record if already exists in the new db
                if (address in libDeviceKeyMapping) {
                    return@runCatching
                }

                val name = deviceTable.getString(deviceTable.getColumnIndexOrThrow("name"))
                val version = deviceTable.getString(deviceTable.getColumnIndexOrThrow("version"))
                val counter = deviceTable.getShort(deviceTable.getColumnIndexOrThrow("counter"))
                val activated = deviceTable.getBoolean(deviceTable.getColumnIndexOrThrow("activated"))
                val location = deviceTable.getString(deviceTable.getColumnIndexOrThrow("location"))
                // A device whose location has no row in the new database is not migrated, which
                // means its access logs get no device link later.
                if (location !in locationKeyMapping) {
                    return@runCatching
                }
                val show = deviceTable.getBoolean(deviceTable.getColumnIndexOrThrow("show"))
                val minRssi = deviceTable.getInt(deviceTable.getColumnIndexOrThrow("minRssi"))
                val maxRssi = deviceTable.getInt(deviceTable.getColumnIndexOrThrow("maxRssi"))
                val dynamicRssiThreshold =
                    deviceTable.getBoolean(deviceTable.getColumnIndexOrThrow("dynamicRssiThreshold"))
                // The old column name is spelled differently from the new one; the value is
                // written back under the correctly spelled key below.
                val rssiThreshold = deviceTable.getInt(deviceTable.getColumnIndexOrThrow("rssiThreashold"))
                // Missing RSSI statistics fall back to a mean of -80.0 and a variance of 10.0.
                // Missing touch and proximity flags fall back to false.
                val rssiMean = deviceTable.getDoubleOrNull(deviceTable.getColumnIndexOrThrow("rssiMean")) ?: -80.0
                val rssiVariance =
                    deviceTable.getDoubleOrNull(deviceTable.getColumnIndexOrThrow("rssiVariance")) ?: 10.0
                val touchDisabled =
                    deviceTable.getBooleanOrNull(deviceTable.getColumnIndexOrThrow("touchDisabled"))
                        ?: false
                val proximityDisabled =
                    deviceTable.getBooleanOrNull(deviceTable.getColumnIndexOrThrow("proximityDisabled"))
                        ?: false
                val algorithmSettings =
                    deviceTable
                        .getStringOrNull(deviceTable.getColumnIndexOrThrow("algorithmSettings"))

                unifyLogger.logDebug(
                    TAG,
                    "Migrating device of name: $name"
                )
                val libDeviceRecord = ContentValues()
                locationKeyMapping[location]?.let {
                    libDeviceRecord.put("locationId", it)
                }
                libDeviceRecord.put("location", location)
                libDeviceRecord.put("address", address)
                libDeviceRecord.put("name", name)
                libDeviceRecord.put("version", version)
                libDeviceRecord.put("counter", counter)
                libDeviceRecord.put("activated", activated)
                libDeviceRecord.put("show", show)
                libDeviceRecord.put("minRssi", minRssi)
                libDeviceRecord.put("maxRssi", maxRssi)
                libDeviceRecord.put("dynamicRssiThreshold", dynamicRssiThreshold)
                libDeviceRecord.put("rssiThreshold", rssiThreshold)
                libDeviceRecord.put("rssiMean", rssiMean)
                libDeviceRecord.put("rssiVariance", rssiVariance)
                libDeviceRecord.put("touchDisabled", touchDisabled)
                libDeviceRecord.put("proximityDisabled", proximityDisabled)
                // When the old value is null the key is left out, so the new table's own column
                // default applies.
                if (algorithmSettings != null) {
                    libDeviceRecord.put("algorithmSettings", algorithmSettings)
                }

                // The row id returned by the insert is recorded so that this device's access logs
                // can reference it.
                val newId = libDatabase.insert(
                    "bt_device_entity",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    libDeviceRecord
                )
                libDeviceKeyMapping[address] = newId
            }.onFailure {
                unifyLogger.logError(TAG, "Error reading a device", it)
            }
        }
        deviceTable.close()

        return libDeviceKeyMapping
    }

    /**
     * Runs in two passes. The first pass validates the access logs already in the new database,
     * marks failing rows for deletion and remembers the start times of valid rows. The second pass
     * copies old logs whose start time is not among those remembered.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    private fun fixAccessLog(
        mkDb: SQLiteDatabase,
        libDatabase: SupportSQLiteDatabase,
        deviceKeyMapping: Map<String, Long>
    ) {
        val newDbAccessLogs = queryFullTable("access_log_entity", libDatabase)
        val idsToDeleteFromNewDb = mutableListOf<Long>()
        // The start time acts as the duplicate key between the two databases. Only rows that pass
        // every check contribute, because it is read last.
        val startOpeningTimesInNewDb = hashSetOf<Long>()
        while (newDbAccessLogs.moveToNext()) {
            runCatching {
                val id = newDbAccessLogs.getLong(newDbAccessLogs.getColumnIndexOrThrow("id"))
                // Most reads here are kept only for the exceptions they can raise. These include a
                // missing column from getColumnIndexOrThrow, a null passed to a non-null receiver,
                // and a failed range or enum check. Any such exception marks the row for deletion
                // instead of skipping it silently.
                try {
                    newDbAccessLogs.getString(newDbAccessLogs.getColumnIndexOrThrow("deviceMacAddress"))
                        .stringNotEmptyOrThrow()
                    newDbAccessLogs.getString(newDbAccessLogs.getColumnIndexOrThrow("deviceName"))
                        .stringNotEmptyOrThrow()
                    newDbAccessLogs.getLong(newDbAccessLogs.getColumnIndexOrThrow("scannedTime"))
                        .dateMakesSenseOrThrow()
                    newDbAccessLogs.getLongOrNull(newDbAccessLogs.getColumnIndexOrThrow("connectionTime"))
                        ?.dateMakesSenseOrThrow()
                    newDbAccessLogs.getLong(newDbAccessLogs.getColumnIndexOrThrow("endOpeningTime"))
                        .dateMakesSenseOrThrow()
                    newDbAccessLogs.getStringOrNull(newDbAccessLogs.getColumnIndexOrThrow("debugMark"))
                    newDbAccessLogs.getBooleanOrThrow(newDbAccessLogs.getColumnIndexOrThrow("success"))
                    newDbAccessLogs.getBooleanOrNullOrThrow(newDbAccessLogs.getColumnIndexOrThrow("incorrectResult"))
                    newDbAccessLogs.getBooleanOrNullOrThrow(newDbAccessLogs.getColumnIndexOrThrow("onBackground"))
                    newDbAccessLogs.getBooleanOrNullOrThrow(newDbAccessLogs.getColumnIndexOrThrow("rssiThreshold"))
                    newDbAccessLogs.getStringOrNull(newDbAccessLogs.getColumnIndexOrThrow(("algorithmSettings")))
                        ?.isAlgorithmSettingsOrThrow()
                    newDbAccessLogs.getIntOrNull(newDbAccessLogs.getColumnIndexOrThrow("numberOfSteps"))
                    newDbAccessLogs.getDoubleOrNull(newDbAccessLogs.getColumnIndexOrThrow("movement"))
                    newDbAccessLogs.getDoubleOrNull(newDbAccessLogs.getColumnIndexOrThrow("timeToHit"))
                    newDbAccessLogs.getBooleanOrNullOrThrow(newDbAccessLogs.getColumnIndexOrThrow("newRssiAlgorithmUsed"))
                    newDbAccessLogs.getDoubleOrNull(newDbAccessLogs.getColumnIndexOrThrow("rssiMean"))
                        ?.rssiMakesSenseOrThrow()
                    newDbAccessLogs.getDoubleOrNull(newDbAccessLogs.getColumnIndexOrThrow("rssiVariance"))
                    newDbAccessLogs.getString(newDbAccessLogs.getColumnIndexOrThrow("state"))
                        .isStateOrThrow()
                    newDbAccessLogs.getString(newDbAccessLogs.getColumnIndexOrThrow("openingType"))
                        .isOpeningTypeOrThrow()

                    // Read after all other checks, so a row that fails earlier never adds its
                    // time. Its old counterpart will then be copied in again.
                    newDbAccessLogs.getLong(newDbAccessLogs.getColumnIndexOrThrow("startOpeningTime"))
                        .dateMakesSenseOrThrow().also {
                            startOpeningTimesInNewDb += it
                        }
                } catch (e: Exception) {
                    idsToDeleteFromNewDb += id
                }

                unifyLogger.logDebug(TAG, "Migrating access log of id: $id")
            }.onFailure {
                unifyLogger.logError(TAG, "Error reading an access log", it)
            }

            deleteAccessLogsFromLibDatabase(idsToDeleteFromNewDb, libDatabase)
        }
        newDbAccessLogs.close()

        // Move logs to the new db
        val oldRecords = queryFullTable("access_log", mkDb)
        // Each old row is handled in its own try, so one unreadable row is logged and the loop
        // moves on.
        while (oldRecords.moveToNext()) {
            try {
                val startOpeningTime = oldRecords.getLong(oldRecords.getColumnIndexOrThrow("startOpeningTime"))
                if (startOpeningTime in startOpeningTimesInNewDb) {
                    // An access log with this startOpeningTime is already in the new db, skip this one.
                    continue
                }

                // The old id is reused as the new primary key. With CONFLICT_REPLACE below, an
                // existing new-database row with the same id but a different start time is
                // overwritten.
                val id = oldRecords.getLong(oldRecords.getColumnIndexOrThrow("accessLogId"))
                val deviceAddress = oldRecords.getString(oldRecords.getColumnIndexOrThrow("mac"))
                val deviceName = oldRecords.getString(oldRecords.getColumnIndexOrThrow("deviceName"))

                val scanTime = oldRecords.getLong(oldRecords.getColumnIndexOrThrow("scannedTime"))
                val connectionTime = oldRecords.getLongOrNull(oldRecords.getColumnIndexOrThrow("connectionTime"))
                val endOpeningTime = oldRecords.getLong(oldRecords.getColumnIndexOrThrow("endOpeningTime"))
                // Nullable old columns get fixed fallbacks. These are "0" for the debug mark,
                // false for flags, 0 for the threshold and step count, 0.0 for the measurements,
                // and the DYNAMIC name for the algorithm settings.
                val debugMark = oldRecords.getStringOrNull(oldRecords.getColumnIndexOrThrow("debugMark"))
                    ?: "0"
                val success = oldRecords.getBoolean(oldRecords.getColumnIndexOrThrow("success"))
                val incorrectResult = oldRecords.getBooleanOrNull(oldRecords.getColumnIndexOrThrow("incorrectResult"))
                    ?: false
                val onBackground = oldRecords.getBooleanOrNull(oldRecords.getColumnIndexOrThrow("onBackground"))
                    ?: false
                val rssiThreshold = if (!oldRecords.isNull(oldRecords.getColumnIndexOrThrow("rssiThreshold"))) {
                    oldRecords.getInt(oldRecords.getColumnIndexOrThrow("rssiThreshold"))
                } else {
                    0
                }
                val algorithmSettings =
                    if (!oldRecords.isNull(oldRecords.getColumnIndexOrThrow("algorithmSettings"))) {
                        oldRecords.getString(oldRecords.getColumnIndexOrThrow("algorithmSettings"))
                    } else {
                        AlgorithmSettings.DYNAMIC.name
                    }
                val numberOfSteps = if (!oldRecords.isNull(oldRecords.getColumnIndexOrThrow("numberOfSteps"))) {
                    oldRecords.getInt(oldRecords.getColumnIndexOrThrow("numberOfSteps"))
                } else {
                    0
                }

                val movement = if (!oldRecords.isNull(oldRecords.getColumnIndexOrThrow("movement"))) {
                    oldRecords.getDouble(oldRecords.getColumnIndexOrThrow("movement"))
                } else {
                    0.0
                }

                val timeToHit = if (!oldRecords.isNull(oldRecords.getColumnIndexOrThrow("timeToHit"))) {
                    oldRecords.getDouble(oldRecords.getColumnIndexOrThrow("timeToHit"))
                } else {
                    0.0
                }
                val newRssiAlgorithmUsed =
                    oldRecords.getBooleanOrNull(oldRecords.getColumnIndexOrThrow("newRssiAlgorithmUsed"))
                        ?: false

                val rssiMean = if (!oldRecords.isNull(oldRecords.getColumnIndexOrThrow("rssiMean"))) {
                    oldRecords.getDouble(oldRecords.getColumnIndexOrThrow("rssiMean"))
                } else {
                    0.0
                }
                val rssiVariance = if (!oldRecords.isNull(oldRecords.getColumnIndexOrThrow("rssiVariance"))) {
                    oldRecords.getDouble(oldRecords.getColumnIndexOrThrow("rssiVariance"))
                } else {
                    0.0
                }
                val state = oldRecords.getString(oldRecords.getColumnIndexOrThrow("state"))
                val openingType = oldRecords.getString(oldRecords.getColumnIndexOrThrow("openingType"))

                val newRecord = ContentValues()
                newRecord.put("id", id)
                // When the device address was not migrated or known, the device link is omitted
                // rather than set to a wrong id.
                deviceKeyMapping[deviceAddress]?.let {
                    newRecord.put("btDeviceId", it)
                }
                newRecord.put("deviceMacAddress", deviceAddress)
                newRecord.put("deviceName", deviceName)
                newRecord.put("scannedTime", scanTime)
                // A null connection time is left out so the column stays unset instead of being
                // written as 0.
                if (connectionTime != null) {
                    newRecord.put("connectionTime", connectionTime)
                }
                newRecord.put("startOpeningTime", startOpeningTime)
                newRecord.put("endOpeningTime", endOpeningTime)
                newRecord.put("debugMark", debugMark)
                newRecord.put("success", success)
                newRecord.put("incorrectResult", incorrectResult)
                newRecord.put("onBackground", onBackground)
                newRecord.put("rssiThreshold", rssiThreshold)
                newRecord.put("algorithmSettings", algorithmSettings)
                newRecord.put("numberOfSteps", numberOfSteps)
                newRecord.put("movement", movement)
                newRecord.put("timeToHit", timeToHit)
                newRecord.put("newRssiAlgorithmUsed", newRssiAlgorithmUsed)
                newRecord.put("rssiMean", rssiMean)
                newRecord.put("rssiVariance", rssiVariance)
                newRecord.put("state", state)
                newRecord.put("openingType", openingType)

                libDatabase.insert("access_log_entity", SQLiteDatabase.CONFLICT_REPLACE, newRecord)
            } catch (e: Exception) {
                unifyLogger.logError(TAG, "Exception acquiring access logs")
            }
        }
        oldRecords.close()
    }

    /**
     * Rejects empty strings with IllegalStateException. A null from the cursor fails even earlier,
     * at the non-null receiver check.
     */
    private fun String.stringNotEmptyOrThrow(): String {
        if (isEmpty()) throw IllegalStateException()

        return this
    }

    /**
     * Accepts only values above 1000. For example, 0 and 1000 throw, while 1001 is returned
     * unchanged.
     */
    private fun Long.dateMakesSenseOrThrow(): Long {
        if (this <= 1000L) throw IllegalStateException()

        return this
    }

    /**
     * Returns null for SQL NULL and otherwise delegates to getBoolean.
     */
    private fun Cursor.getBooleanOrNullOrThrow(index: Int): Boolean? = if (isNull(index)) {
        null
    } else {
        getBoolean(index)
    }

    /**
     * Strict variant: only the integers 1 and 0 are accepted. Any other stored value, such as 2,
     * throws IllegalStateException.
     */
    private fun Cursor.getBooleanOrThrow(index: Int): Boolean {
        val boolValue = getInt(index)

        return when (boolValue) {
            1 -> true
            0 -> false
            else -> throw IllegalStateException("Boolean not valid: $boolValue")
        }
    }

    /**
     * Accepts the closed range -200..0. For example, -80.0 passes, while 5.0 or -201.0 make check
     * throw IllegalStateException.
     */
    private fun Double.rssiMakesSenseOrThrow(): Double {
        check(this <= 0 && this >= -200) { "Rssi not valid $this" }

        return this
    }

    /**
     * The value must match an AlgorithmSettings entry name exactly, case included. Otherwise first
     * throws NoSuchElementException.
     */
    private fun String.isAlgorithmSettingsOrThrow(): String {
        return AlgorithmSettings.entries.map { it.name }.first { it == this }
    }

    /**
     * Same exact-name rule against the State entries.
     */
    private fun String.isStateOrThrow(): String {
        return State.entries.map { it.name }.first { it == this }
    }

    /**
     * Same exact-name rule against the OpeningType entries.
     */
    private fun String.isOpeningTypeOrThrow(): String {
        return OpeningType.entries.map { it.name }.first { it == this }
    }

    /**
     * The table name is pasted into the SQL text, so pass only fixed table names. The caller owns
     * the returned cursor and must close it.
     */
    private fun queryFullTable(tableName: String, libDatabase: SupportSQLiteDatabase): Cursor = libDatabase.query(
        """SELECT * FROM $tableName """.trimIndent()
    )

    /**
     * All nulls mean all columns and all rows, with no filter, grouping, ordering or limit. The
     * caller closes the cursor.
     */
    private fun queryFullTable(tableName: String, mkDb: SQLiteDatabase): Cursor = mkDb.query(
        false,
        tableName,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Builds one placeholder per id and binds the ids as string arguments. For example, ids [3, 7]
     * produce "id IN (?,?)" with args ["3", "7"].
     */
    private fun deleteAccessLogsFromLibDatabase(accessLogIds: List<Long>, libDatabase: SupportSQLiteDatabase) {
        val fieldPlaceholder = accessLogIds.joinToString(separator = ",") { "?" }
        val args = accessLogIds.map { it.toString() }.toTypedArray()

        libDatabase.delete(
            "access_log_entity",
            "id IN (${fieldPlaceholder})",
            args
        )
    }

    companion object {
        /**
         * Log tag shared by every message this migration writes.
         */
        private const val TAG = "Migration27to28"
    }
}
