/*
 * Robolectric tests of the data store's repositories and DAOs, each built through DataStoreModule
 * over a real SQLite file in the test app. A Store bundles one module, its database and the
 * repositories in use. Every database a Store opens is recorded and closed after each test. The
 * tests cover locations (with an encrypted column), readers, access logs with events, sites and
 * users. They also cover importing an older BLE database on first creation, Migration27to28, and
 * several DAO update and insert rules, checked with raw SQL.
 */
package com.nn.datastore

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import com.nn.datastore.database.LibDatabase
import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbInDto
import com.nn.datastore.database.accessLog.dto.AccessLogEventDbInDto
import com.nn.datastore.database.btDevice.dto.BtDeviceDbInDto
import com.nn.datastore.database.contact.entity.DtmfCodeEntity
import com.nn.datastore.database.converter.AlgorithmSettings
import com.nn.datastore.database.converter.OpeningType
import com.nn.datastore.database.converter.State
import com.nn.datastore.database.di.DataStoreModule
import com.nn.datastore.database.location.dto.LocationDbInDto
import com.nn.datastore.database.migration.Migration27to28
import com.nn.datastore.database.site.dto.SiteDbInDto
import com.nn.datastore.database.user.dto.My2nUserDto
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The BLE key store jobs, through the repositories as DataStoreModule builds them (over LibDatabase.create). */
@RunWith(RobolectricTestRunner::class)
class DataStoreJobsTest {
    /**
     * Robolectric gives each test a fresh application, so every test starts without database
     * files.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Logger that discards every message; the module and the migration only need something to
     * call.
     */
    private val logger = object : UnifyLogger {
        override fun logDebug(tag: String, message: String) {}
        override fun logError(tag: String, message: String, t: Throwable?) {}
        override fun logInfo(tag: String, message: String) {}
        override fun logWarning(tag: String, message: String) {}
        override fun logVerbose(tag: String, message: String) {}
        override fun logSipStackDebug(tag: String, message: String) {}
        override fun logSipStackError(tag: String, message: String, t: Throwable?) {}
        override fun logSipStackInfo(tag: String, message: String) {}
        override fun logSipStackWarning(tag: String, message: String) {}
        override fun logSipStackVerbose(tag: String, message: String) {}
    }
    /**
     * Every LibDatabase a Store opened, so that close() can close them all after the test.
     */
    private val opened = mutableListOf<LibDatabase>()

    /**
     * Each Store builds its own module and database; creating a second Store after deleting the
     * file repeats first-creation work.
     */
    private inner class Store {
        val module = DataStoreModule(context, logger)
        // Reading writableDatabase makes Room open the file now, which runs its create and
        // migration callbacks before any repository is used.
        val db = module.provideSdkDatabase().also { opened += it; it.openHelper.writableDatabase }
        // The location repository is built over both the location DAO and the reader DAO.
        val locations = module.provideLocationRepository(module.provideLocationDao(db), module.provideBtDeviceDao(db))
        val readers = module.provideBtDeviceRepository(module.provideBtDeviceDao(db))
        val accessLog = module.provideAccessLogRepository(module.provideAccessLogDao(db))
        val sites = module.provideSiteRepository(module.provideSiteDao(db))
        // The user repository takes the general user DAO, its own DAO and a transaction manager,
        // all from the same database.
        val my2nUsers = module.provideMy2nUserRepository(module.provideUserDao(db), module.provideMy2nUserDao(db), module.provideRoomTransactionManager(db))
    }

    @After
    fun close() {
        opened.forEach { it.close() }
    }

    /**
     * Access-log entry around a start time: scanned 500 ms before and finished 700 ms after. With
     * start 1_700_000_000_000, scannedTime is 1_699_999_999_500 and endOpeningTime is
     * 1_700_000_000_700. btDeviceId is null, so the entry is tied to no stored reader.
     */
    private fun entry(start: Long) = AccessLogEntryDbInDto(
        btDeviceId = null, macAddress = "AA:BB:CC:00:11:22", deviceName = "Front door", debugMark = "0",
        scannedTime = Date(start - 500), startOpeningTime = Date(start), endOpeningTime = Date(start + 700),
        success = true, state = State.DOOR_OPENED, openingType = OpeningType.TOUCH
    )

    /**
     * Round trip through the location, reader, access-log, user and site repositories on one
     * database.
     */
    @Test
    fun keyStoreKeepsLocationReaderAccessLogAndSite() {
        val store = Store()
        val locations = store.locations
        val keyId = byteArrayOf(1, 2, 3)
        // 65 distinct bytes 0..64, so a truncated or reordered read fails the array comparison.
        val pubKey = ByteArray(65) { it.toByte() }
        val authId = byteArrayOf(9, 8, 7, 6)
        // saveLocation returns the row id, which the reader below uses as its locationId.
        val locationId = locations.saveLocation(LocationDbInDto(0, "loc-1", "Office", keyId, pubKey, authId)).blockingGet()
        // Read back by the string location id; the byte arrays must equal the ones saved.
        val location = locations.getLocation("loc-1").blockingGet()!!
        assertArrayEquals(keyId, location.keyId)
        assertArrayEquals(pubKey, location.pubKey)
        assertArrayEquals(authId, location.authId)
        // Stored encrypted, not as given.
        store.db.openHelper.readableDatabase.query("SELECT keyId_encryptedString FROM location_entity").use {
            it.moveToFirst()
            assertTrue(!it.getBlob(0).contentEquals(keyId))
        }

        val readers = store.readers
        // Reader saved under that location with threshold -70, touch disabled and SECURE settings.
        readers.saveDevice(BtDeviceDbInDto(locationId, "loc-1", "AA:BB:CC:00:11:22", "Front door", "2.1", 5,
            rssiThreashold = -70, touchDisabled = true, algorithmSettings = AlgorithmSettings.SECURE)).blockingGet()
        // Only minRssi changes; the other saved fields must survive the update.
        readers.updateMinRssi("AA:BB:CC:00:11:22", -95).blockingAwait()
        val reader = readers.getDevice("AA:BB:CC:00:11:22").blockingGet()!!
        assertEquals(locationId, reader.locationId)
        assertEquals(listOf(-70, -95, true, AlgorithmSettings.SECURE),
            listOf(reader.rssiThreashold, reader.minRssi, reader.touchDisabled, reader.algorithmSettings))

        val accessLog = store.accessLog
        // save returns the new entry's id, and both events below point at it.
        val logId = accessLog.save(entry(1_700_000_000_000)).blockingGet()
        // Events at +100 ms and +600 ms after the start.
        accessLog.save(AccessLogEventDbInDto(logId, Date(1_700_000_000_100), State.CONNECTING)).blockingGet()
        accessLog.save(AccessLogEventDbInDto(logId, Date(1_700_000_000_600), State.DOOR_OPENED)).blockingGet()
        // Sorting by time first makes the check independent of the order the query returns.
        assertEquals(listOf(State.CONNECTING, State.DOOR_OPENED),
            accessLog.getAccessLogEvents(logId).blockingFirst().sortedBy { it.time }.map { it.state })

        // A site belongs to a My2N account.
        val user = store.my2nUsers.insertMy2nUser("user@example.org", "secret", "https://api.invalid", 1, 10, "1.0", "token", true).blockingGet()
        val sites = store.sites
        // The site is tied to the user by user.databaseId; insertSite returns a database id,
        // separate from the site id 77.
        val siteDbId = sites.insertSite(SiteDbInDto(77, user.databaseId, "HQ", 5, "Company", "hash", true)).blockingGet()
        val site = sites.getSite(siteDbId).blockingGet()!!
        assertEquals(listOf(77L, "HQ", "hash"), listOf(site.siteId, site.siteName, site.authIdHash))
    }

    /**
     * The export maps each entry to its events: one entry imported with an event, one saved
     * without any.
     */
    @Test
    fun exportReturnsTheSavedAccessLogsWithTheirEvents() {
        val accessLog = Store().accessLog
        // The event is given accessLogId 0 here; the export below shows it holding the imported
        // entry's id.
        accessLog.importAccessLogWithEvents(entry(1_700_000_000_000),
            listOf(AccessLogEventDbInDto(0, Date(1_700_000_000_100), State.OPENING))).blockingAwait()
        // Second entry starts 100 s later and has no events.
        val second = accessLog.save(entry(1_700_000_100_000)).blockingGet()

        val export = accessLog.exportAllAccessLogData().blockingFirst()
        assertEquals(setOf(1_700_000_000_000, 1_700_000_100_000), export.keys.map { it.startOpeningTime.time }.toSet())
        // The entry that is not the second one is the imported one, split into the entry and its
        // events.
        val (first, events) = export.entries.first { it.key.id != second }
        assertEquals(listOf(first.id to State.OPENING), events.map { it.accessLogId to it.state })
        // An entry with no events still appears, with an empty list.
        assertTrue(export.entries.first { it.key.id == second }.value.isEmpty())
    }

    /** The old app's BLE database, with the columns Migration20to21 and Migration27to28 read. */
    private fun writeOldBleDatabase() {
        // The old database sits in the app's database directory under this name.
        val file = context.getDatabasePath("cz.ixnenia.android.ble.database")
        // The directory may not exist yet in a fresh test app, and openOrCreateDatabase needs it.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE location (name TEXT, keyId BLOB, pubKey BLOB, authId BLOB)")
            old.execSQL("CREATE TABLE device (address TEXT, name TEXT, version TEXT, counter INTEGER, activated INTEGER, location TEXT, show INTEGER, minRssi INTEGER, maxRssi INTEGER, dynamicRssiThreshold INTEGER, rssiThreashold INTEGER, rssiMean REAL, rssiVariance REAL, protocolVersion TEXT, touchDisabled INTEGER, proximityDisabled INTEGER, algorithmSettings TEXT)")
            old.execSQL("CREATE TABLE access_log (accessLogId INTEGER, mac TEXT, deviceName TEXT, scannedTime INTEGER, connectionTime INTEGER, startOpeningTime INTEGER, endOpeningTime INTEGER, debugMark TEXT, success INTEGER, incorrectResult INTEGER, onBackground INTEGER, rssiThreshold INTEGER, algorithmSettings TEXT, numberOfSteps INTEGER, movement REAL, timeToHit REAL, newRssiAlgorithmUsed INTEGER, rssiMean REAL, rssiVariance REAL, state TEXT, openingType TEXT)")
            old.execSQL("CREATE TABLE access_log_event (id INTEGER, accessLogId INTEGER, time INTEGER, state TEXT)")
            // Bound arguments store the byte arrays as blobs.
            old.execSQL("INSERT INTO location VALUES (?, ?, ?, ?)", arrayOf<Any>("loc-old", byteArrayOf(4, 2), byteArrayOf(7), byteArrayOf(1, 1)))
            // Reader tied to loc-old, with rssiThreashold -75, proximityDisabled 1, a null
            // rssiMean and CONVENIENCE settings.
            old.execSQL("INSERT INTO device VALUES ('11:22:33:44:55:66', 'Gate', '1.0', 3, 1, 'loc-old', 1, -90, -40, 0, -75, NULL, NULL, NULL, NULL, 1, 'CONVENIENCE')")
            // Log 12 with a null debugMark and null algorithmSettings; the import test expects "0"
            // and DYNAMIC for them.
            old.execSQL("INSERT INTO access_log VALUES (12, '11:22:33:44:55:66', 'Gate', 1600000000000, NULL, 1600000000500, 1600000001000, NULL, 1, NULL, NULL, -75, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'DOOR_OPENED', 'TAP')")
            // One OPENING event for log 12.
            old.execSQL("INSERT INTO access_log_event VALUES (1, 12, 1600000000600, 'OPENING')")
        }
    }

    /**
     * On first creation, the library database imports the old BLE database if that file exists.
     */
    @Test
    fun firstCreationImportsTheOldBleDatabaseWhenThereIsOne() {
        // No old file: creation goes on with an empty store.
        Store().let { empty ->
            assertTrue(empty.locations.getAllLocations().blockingFirst().isEmpty())
            // Closed before the file is deleted, so the next Store is a first creation again.
            empty.db.close()
        }
        context.deleteDatabase("My2nLibDatabase.db")

        // The old file is written only now, after the empty store has come and gone.
        writeOldBleDatabase()
        // A row that cannot be copied is skipped; the import goes on with the rest.
        SQLiteDatabase.openDatabase(context.getDatabasePath("cz.ixnenia.android.ble.database").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            // A second location with a null name; the count of 1 below shows that this row was not
            // imported.
            it.execSQL("INSERT INTO location VALUES (NULL, x'01', x'02', x'03')")
        }
        val store = Store()
        assertEquals(1, store.locations.getAllLocations().blockingFirst().size)
        val location = store.locations.getLocation("loc-old").blockingGet()!!
        assertArrayEquals(byteArrayOf(4, 2), location.keyId)
        assertArrayEquals(byteArrayOf(1, 1), location.authId)
        val reader = store.readers.getDevice("11:22:33:44:55:66").blockingGet()!!
        // The reader links to the imported location's new id, and its null rssiMean comes through
        // as -80.0.
        assertEquals(listOf(location.id, -75, true, -80.0, AlgorithmSettings.CONVENIENCE),
            listOf(reader.locationId, reader.rssiThreashold, reader.proximityDisabled, reader.rssiMean, reader.algorithmSettings))
        val export = store.accessLog.exportAllAccessLogData().blockingFirst()
        val (log, events) = export.entries.single()
        // The log keeps its old id 12; its null debugMark and algorithmSettings come through as
        // "0" and DYNAMIC.
        assertEquals(listOf(12L, "0", AlgorithmSettings.DYNAMIC, OpeningType.TAP),
            listOf(log.id, log.debugMark, log.algorithmSettings, log.openingType))
        assertEquals(listOf(State.OPENING), events.map { it.state })
    }
    /**
     * Migration27to28 run against a library database that already holds access logs, with the old
     * database present.
     */
    @Test
    fun migration27to28ReplacesBrokenAccessLogsKeepsValidOnesAndDropsReadersWithoutLocation() {
        val store = Store()
        val lib = store.db.openHelper.writableDatabase
        val columns = "(id, deviceName, deviceMacAddress, scannedTime, startOpeningTime, endOpeningTime, debugMark, success, incorrectResult, onBackground, rssiThreshold, algorithmSettings, numberOfSteps, movement, timeToHit, newRssiAlgorithmUsed, rssiMean, rssiVariance, state, openingType)"
        // Row 5 has state BOGUS. The old database has a row with the same id 5, and after the
        // migration row 5 carries that row's name and CARD.
        lib.execSQL("INSERT INTO access_log_entity $columns VALUES (5, 'Broken', 'M1', 1500000000000, 1500000000500, 1500000001000, '0', 1, 0, 0, -70, 'DYNAMIC', 0, 0, 0, 0, -60, 1, 'BOGUS', 'TAP')")
        // Row 6 is valid. Old row 30 has the same MAC and times, and row 6 is kept with its own
        // name.
        lib.execSQL("INSERT INTO access_log_entity $columns VALUES (6, 'Lib reader', 'M2', 1500000100000, 1500000100500, 1500000101000, '0', 1, 0, 0, -70, 'DYNAMIC', 0, 0, 0, 0, -60, 1, 'DOOR_OPENED', 'TAP')")
        // Also adds old log 12 and reader 11:22:33:44:55:66, whose location is not in the library
        // database.
        writeOldBleDatabase()
        SQLiteDatabase.openDatabase(context.getDatabasePath("cz.ixnenia.android.ble.database").path, null, SQLiteDatabase.OPEN_READWRITE).use { old ->
            old.execSQL("INSERT INTO access_log (accessLogId, mac, deviceName, scannedTime, startOpeningTime, endOpeningTime, success, state, openingType) VALUES (5, 'M1', 'Old gate', 1500000000000, 1500000000500, 1500000001000, 1, 'DOOR_OPENED', 'CARD')")
            old.execSQL("INSERT INTO access_log (accessLogId, mac, deviceName, scannedTime, startOpeningTime, endOpeningTime, success, state, openingType) VALUES (30, 'M2', 'Old copy', 1500000100000, 1500000100500, 1500000101000, 1, 'DOOR_OPENED', 'TAP')")
        }

        // The migration is called directly on the open database while the old file is in place.
        Migration27to28(context, logger).migrate(lib)

        val logs = store.accessLog.getAccessLogEntries().blockingFirst().associateBy { it.id }
        // 5 is replaced, 6 is kept, 12 is imported, and 30 is absent.
        assertEquals(setOf(5L, 6L, 12L), logs.keys)
        assertEquals(listOf("Old gate", OpeningType.CARD), listOf(logs.getValue(5).deviceName, logs.getValue(5).openingType))
        assertEquals("Lib reader", logs.getValue(6).deviceName)
        // The old reader's location was never imported, so the reader is dropped and its log keeps no link.
        assertTrue(store.readers.getAllDevices().blockingFirst().isEmpty())
        assertNull(logs.getValue(12).btDeviceId)
    }

    /** A SIP device row of [userId] with the given id, for the SIP-device tests below. */
    private fun insertSipDevice(store: Store, userId: Long, deviceId: Long) = store.db.openHelper.writableDatabase.execSQL(
        "INSERT INTO sip_device_entity (userId, apiId, deviceName, sipNumber, phonebookName, deviceId, proxyAddress, proxyPort, proxySipsPort, proxyUserName, proxySipsEnabled, proxySrtpEnabled, proxyPassword_initializationVector, proxyPassword_salt, proxyPassword_encryptedString) " +
            "VALUES ($userId, $deviceId, 'Device $deviceId', '10$deviceId', 'Book', $deviceId, 'proxy', 5060, 5061, 'proxy', 0, 0, x'00', x'00', x'00')")

    /**
     * An update of the selected device's extended data must change only that device's row.
     */
    @Test
    fun updatingTheSelectedDevicesExtendedDataLeavesTheUsersOtherDevicesAlone() {
        val store = Store()
        val user = store.my2nUsers.insertMy2nUser("user@example.org", "secret", "https://api.invalid", 1, 10, "1.0", "token", true).blockingGet()
        val lib = store.db.openHelper.writableDatabase
        // Devices 1 and 2 for the same user, with extended rows whose usernames are user1 and
        // user2.
        for (device in 1L..2L) {
            insertSipDevice(store, user.databaseId, device)
            lib.execSQL("INSERT INTO extended_device_info_entity VALUES ($device, 'user$device', 'IP', 1, 'Site', 1, 'Company', 0, 'm', x'00', x'00', x'00', x'00', x'00', x'00')")
        }
        // Device 2 is the user's selected device.
        lib.execSQL("INSERT INTO selected_device_entity (my2nUserId, selectedDeviceId, selectedDeviceNotificationSubscriptionId) VALUES (${user.databaseId}, 2, 0)")

        store.module.provideDeviceDao(store.db).updateExtendedDataOfSelectedDeviceOfMy2nUser(user.databaseId, "new", byteArrayOf(1), byteArrayOf(2),
            byteArrayOf(3), "IP", 7, "New site", 8, "New company", true).blockingAwait()

        lib.query("SELECT deviceUsername FROM extended_device_info_entity ORDER BY sipDeviceId").use {
            // Usernames read in device order: device 1 is untouched, device 2 now reads "new".
            assertEquals(listOf("user1", "new"), List(it.count) { _ -> it.moveToNext(); it.getString(0) })
        }
    }

    /**
     * The legacy contact migration keeps the favourite flag: only the legacy favourite gets a
     * timeFavorited.
     */
    @Test
    fun legacyContactsThatAreNoFavouritesStayNoFavourites() {
        val store = Store()
        val user = store.my2nUsers.insertMy2nUser("user@example.org", "secret", "https://api.invalid", 1, 10, "1.0", "token", true).blockingGet()
        // Device 3 and the legacy user_id '42' are the ids passed to migrateOldData below.
        insertSipDevice(store, user.databaseId, 3)
        val lib = store.db.openHelper.writableDatabase
        // is_favourite 0 here, and 1 for 'Door' on the next line.
        lib.execSQL("INSERT INTO Contact (user_id, sip_number, active, name, type, model_name, is_favourite) VALUES ('42', '200', 1, 'Gate', 'IP', 'Model', 0)")
        lib.execSQL("INSERT INTO Contact (user_id, sip_number, active, name, type, model_name, is_favourite) VALUES ('42', '201', 1, 'Door', 'IP', 'Model', 1)")
        val m = store.module
        // The manager is built from the legacy DAOs and the current DAOs of the same database.
        m.provideLegacyDataMigrationManager(m.provideLegacyCallLogDao(store.db), m.provideLegacySnapshotDao(store.db), m.provideLegacyDtmfEventDao(store.db),
            m.provideLegacyContactDao(store.db), m.provideCallLogDao(store.db), m.provideContactDao(store.db), m.provideSnapshotDao(store.db),
            m.provideDtmfEventDao(store.db)).migrateOldData(3, 42).blockingAwait()

        // Exactly one contact has a timeFavorited, and it is 'Door'.
        lib.query("SELECT name FROM contact_entity WHERE timeFavorited IS NOT NULL").use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("Door", it.getString(0))
        }
    }

    /**
     * Clearing a user's notification subscription id must not drop the user from the general list.
     */
    @Test
    fun aMy2nUserWhoseNotificationSubscriptionWasClearedIsStillListed() {
        val store = Store()
        val user = store.my2nUsers.insertMy2nUser("user@example.org", "secret", "https://api.invalid", 1, 10, "1.0", "token", true).blockingGet()
        store.my2nUsers.clearMy2nUserUserNotificationSubscriptionId(user.databaseId).blockingAwait()

        // The first emission of the general repository is the current user list.
        val users = store.module.provideGeneralUserRepository(store.module.provideUserDao(store.db)).getAllUsersFlowable().blockingFirst()
        // One user whose subscription id is null; the cast fails if the row comes back as another
        // user type.
        assertEquals(listOf(user.databaseId to null), users.map { it.databaseId to (it as My2nUserDto).userNotificationSubscriptionId })
    }

    /**
     * Inserting a DTMF code under an id that is already stored keeps the stored row.
     */
    @Test
    fun insertingADtmfCodeWhoseIdIsStoredLeavesTheStoredRowUnchanged() {
        val store = Store()
        val user = store.my2nUsers.insertMy2nUser("user@example.org", "secret", "https://api.invalid", 1, 10, "1.0", "token", true).blockingGet()
        insertSipDevice(store, user.databaseId, 4)
        val lib = store.db.openHelper.writableDatabase
        // Contact 1 on device 4, matching the first argument of the codes below.
        lib.execSQL("INSERT INTO contact_entity (contactId, sipDeviceId, sipNumber, name, isActive, faceTrackingState) VALUES (1, 4, '200', 'Gate', 1, 'DISABLED')")
        val dtmfCodes = store.module.provideDtmfCodeDao(store.db)
        // Two codes with the same id 7; the second insert must neither replace nor add a row.
        dtmfCodes.insertList(listOf(DtmfCodeEntity(1, 0, "*1", "Open").apply { id = 7 })).blockingAwait()
        dtmfCodes.insertList(listOf(DtmfCodeEntity(1, 1, "*2", "Light").apply { id = 7 })).blockingAwait()

        lib.query("SELECT id, name FROM dtmf_code_entity").use {
            assertEquals(1, it.count)
            it.moveToFirst()
            // Still one row, with the first code's name.
            assertEquals(listOf(7L, "Open"), listOf(it.getLong(0), it.getString(1)))
        }
    }
}
