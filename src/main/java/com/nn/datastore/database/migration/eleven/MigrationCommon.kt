/*
 * Copies rows from the legacy tables (User, Contact, Dtmf, CallLog, DtmfEvent, Snapshot) into the
 * entity tables, using a SupportSQLiteDatabase, and can then empty the legacy tables. Each insert
 * returns a new row id, and that id links the next level down. insertGeneralUser gives a user id
 * that insertSipDevice stores. The SIP device id is then passed to migrateContacts and
 * migrateSipsCertificate. migrateContacts works per contact through DTMF codes and call logs, and
 * each call log then moves its DTMF events and snapshots. Proxy passwords, DTMF codes and
 * certificate material go through encryptString and are stored as initialization vector, salt and
 * ciphertext columns. Most failures are only logged, per row, so one bad row does not stop the
 * others.
 */
package com.nn.datastore.database.migration.eleven

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.nn.datastore.database.migration.eleven.model.My2nUserDataDb2
import com.nn.datastore.database.migration.getBoolean
import com.nn.datastore.database.migration.getBooleanOrNull
import cz.ixnenia.android.my2nbase.util.encryption.encryptString

//--------------------------MY2N_USER------------------------------------------------------------------

fun getMy2nUserData(
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
): My2nUserDataDb2? {

    // The mudb prefix is an SQLite schema name, so a database under that name must be attached to
    // this connection before the call. The inner join returns only users that have a matching
    // session row.
    val fetchMy2nUser = """
    SELECT  u.userName,
            u.passwordInitializationVector,
            u.passwordSalt,
            u.encryptedPassword,
            u.tokenInitializationVector,
            u.tokenSalt,
            u.encryptedToken
    FROM mudb.user_entity u
    INNER JOIN mudb.session s
    ON u.userName = s.userUsername
    """.trimIndent()

    // The query runs before the try, so an error here, such as a missing mudb schema, goes to the
    // caller and not to logError.
    val cursor = libDatabase.query(fetchMy2nUser)

    // An empty result is a normal case: it is logged as debug, the cursor is closed and null is
    // returned.
    if (cursor.count == 0) {
        logDebug("No My2n user to acquire, cursor count is empty")
        cursor.close()
        return null
    }

    try {
        // Only the first row is read, so if several sessions match, the rest are ignored. The
        // indexes follow the SELECT order: 0 is userName, which is stored as userEmail, and 1 to 6
        // are the password and token blobs.
        cursor.moveToFirst()

        val user = My2nUserDataDb2(
            userEmail = cursor.getString(0),
            passwordInitializationVector = cursor.getBlob(1),
            passwordSalt = cursor.getBlob(2),
            encryptedPassword = cursor.getBlob(3),
            tokenInitializationVector = cursor.getBlob(4),
            tokenSalt = cursor.getBlob(5),
            encryptedToken = cursor.getBlob(6)
        )

        // The cursor is closed on each exit path: the empty case, the success case and the catch
        // below.
        cursor.close()

        logDebug("My2n user acquired : ${user.userEmail}")
        return user

    } catch (e: Throwable) {
        logError("Could not acquire My2n user", e)
        cursor.close()
        return null
    }
}

//--------------------------USER_DATA------------------------------------------------------------------

fun getUserCursor(libDatabase: SupportSQLiteDatabase): Cursor {
    // Reads every legacy User row and returns the open cursor, so the caller must close it. Column
    // indexes follow this list, for example 0 is uid, 10 is proxy_port and 20 is
    // user_notify_subscription_id.
    val fetchBaseCredentials = """
SELECT  uid,
        device_id,
        device_name,
        base_credential_name,
        base_credential_password,
        base_credential_url,
        device_notify_subscription_id,
        proxy_name,
        proxy_password,
        proxy_address,
        proxy_port,
        proxy_sips_port,
        proxy_sips_client_cert,
        proxy_sips_client_cert_key,
        proxy_sips_public_cert,
        proxy_sips_cert_end_date,
        proxy_sips_enabled,
        proxy_sips_srtp_enabled,
        phonebook_name,
        last_notification_subscription_app_version,
        user_notify_subscription_id
FROM User u
""".trimIndent()

    return libDatabase.query(fetchBaseCredentials)
}

/**
 * Stores a password that the caller has already encrypted. This function does no encryption,
 * unlike insertSipDevice. It returns the new row id, or null when an exception is caught.
 */
fun insertGeneralUser(
    passwordInitVector: ByteArray,
    passwordSalt: ByteArray,
    encryptedPassword: ByteArray,
    credentialsUrl: String,
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
): Long? {

    try {
        val userValues = ContentValues().also {
            it.put("endpointUrl", credentialsUrl)
            it.put("initializationVector", passwordInitVector)
            it.put("salt", passwordSalt)
            it.put("encryptedString", encryptedPassword)
        }

        // With CONFLICT_REPLACE, a row that breaks a unique or primary key constraint is deleted
        // and the new one is inserted instead of failing. The id returned is then the id of the
        // new row.
        val userId: Long = libDatabase.insert(
            "user_entity",
            SQLiteDatabase.CONFLICT_REPLACE,
            userValues
        )

        logDebug("User inserted with id: $userId")

        return userId

    } catch (e: Throwable) {
        logError("Could not insert user", e)
        return null
    }
}

//--------------------------SIP_DEVICE------------------------------------------------------------------

fun insertSipDevice(
    generalUserId: Long,
    apiId: String,
    deviceName: String,
    sipNumber: String,
    phonebookName: String,
    proxyAddress: String,
    proxyPort: Int,
    proxySipsPort: Int?,
    proxyUserName: String,
    proxyPassword: String,
    proxySipsEnabled: Boolean?,
    proxySrtpEnabled: Boolean?,
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
): Long? {

    try {

        // The proxy user name is used as the encryption password. The same user name is stored in
        // plain text in proxyUserName, beside the IV, salt and ciphertext.
        val encryptionData = encryptString(
            stringToEncrypt = proxyPassword,
            encryptionPassword = proxyUserName
        )

        val initVector = encryptionData.initVector
        val salt = encryptionData.salt
        val passwordEncryptedData = encryptionData.encryptedData

        val values = ContentValues().also {
            it.put("userId", generalUserId)
            it.put("apiId", apiId)
            it.put("deviceName", deviceName)
            it.put("sipNumber", sipNumber)
            it.put("phonebookName", phonebookName)
            it.put("proxyAddress", proxyAddress)
            it.put("proxyPort", proxyPort)
            // A null SIPS port is stored as 1000, and the two null flags below are stored as
            // false, so these columns never get NULL from here.
            it.put("proxySipsPort", proxySipsPort ?: 1000)
            it.put("proxyUserName", proxyUserName)
            it.put("proxyPassword_initializationVector", initVector)
            it.put("proxyPassword_salt", salt)
            it.put("proxyPassword_encryptedString", passwordEncryptedData)
            // Booleans placed in ContentValues are bound as 1 or 0 in SQLite.
            it.put("proxySipsEnabled", proxySipsEnabled ?: false)
            it.put("proxySrtpEnabled", proxySrtpEnabled ?: false)
        }

        val sipDeviceId = libDatabase.insert(
            "sip_device_entity",
            SQLiteDatabase.CONFLICT_REPLACE,
            values
        )

        logDebug("Sip device inserted with $sipDeviceId")

        return sipDeviceId

    } catch (e: Throwable) {
        logError("Could not insert sip device", e)
        return null
    }
}

//--------------------------CONTACTS------------------------------------------------------------------

fun migrateContacts(
    sipDeviceId: Long,
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {

    // There is no WHERE clause, so every legacy contact is attached to the single sipDeviceId
    // passed in, whatever its user_id.
    val fetchContacts = """
    SELECT  user_id,
            sip_number,
            active,
            name,
            type,
            answerMode,
            model_name,
            is_favourite,
            default_camera__dtmf,
            internal_camera_dtmf,
            external_camera_dtmf,
            switch_camera_dtmf,
            face_tracking
    FROM Contact c
""".trimIndent()

    val cursor = libDatabase.query(fetchContacts)

    // The outer try covers reading the row. A NULL in a column read into a non-null Kotlin String,
    // such as name, throws at that assignment, and the contact is logged and skipped. The inner
    // try covers the inserts and the child migrations.
    while (cursor.moveToNext()) {
        try {

            val oldUserId: String = cursor.getString(0)
            val sipNumber: String = cursor.getString(1)
            val isActive: Boolean = cursor.getBoolean(2)
            val name: String = cursor.getString(3)
            val type: String = cursor.getString(4)
            val answerMode: String? = if (cursor.isNull(5)) null else cursor.getString(5)
            val modelName: String = cursor.getString(6)
            val isFavorite = cursor.getBooleanOrNull(7) ?: false
            val defaultCameraDtmf: String? = if (cursor.isNull(8)) null else cursor.getString(8)
            val internalCameraDtmf: String? = if (cursor.isNull(9)) null else cursor.getString(9)
            val externalCameraDtmf: String? = if (cursor.isNull(10)) null else cursor.getString(10)
            val switchCameraDtmf: String? = if (cursor.isNull(11)) null else cursor.getString(11)
            // A NULL face_tracking value is stored as "DISABLED" instead of NULL.
            val faceTracking: String = if (cursor.isNull(12)) "DISABLED" else cursor.getString(12)

            try {

                val contactValues = ContentValues().also {
                    it.put("sipDeviceId", sipDeviceId)
                    it.put("sipNumber", sipNumber)
                    it.put("name", name)
                    it.put("type", type)
                    it.put("modelName", modelName)
                    it.put("isFavourite", isFavorite)
                    it.put("isActive", isActive)
                    it.put("answerMode", answerMode)
                    it.put("faceTrackingState", faceTracking)
                    it.put("defaultCameraDtmf", defaultCameraDtmf)
                    it.put("internalCameraDtmf", internalCameraDtmf)
                    it.put("externalCameraDtmf", externalCameraDtmf)
                    it.put("switchCameraDtmf", switchCameraDtmf)
                }

                // The child rows are found by the old user_id plus sip_number, and they are linked
                // to this new contact id.
                val insertedContactId = libDatabase.insert(
                    "contact_entity",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    contactValues
                )

                logDebug(
                    "Migrated contact: $insertedContactId, $sipDeviceId, $sipNumber, $isActive, " +
                            "$name, $type, $answerMode, $modelName, $isFavorite, $defaultCameraDtmf, " +
                            "$internalCameraDtmf, $externalCameraDtmf, $switchCameraDtmf"
                )

                // DTMF codes are moved before call logs. Each helper catches its own row errors,
                // but a failing query inside either one reaches the inner catch here, and the rest
                // of that contact's children are then skipped.
                migrateDtmfCodes(
                    libDatabase = libDatabase,
                    oldUserId = oldUserId,
                    insertedContactId = insertedContactId,
                    insertedContactSip = sipNumber,
                    logDebug = logDebug,
                    logError = logError
                )

                migrateCallLog(
                    insertedSipDeviceId = sipDeviceId,
                    libDatabase = libDatabase,
                    oldUserId = oldUserId,
                    insertedContactId = insertedContactId,
                    insertedContactSip = sipNumber,
                    logDebug = logDebug,
                    logError = logError
                )

            } catch (e: Throwable) {
                logError("Could not migrate contact", e)
            }

        } catch (e: Throwable) {
            logError("Could not migrate contact", e)
        }
    }

    cursor.close()
}

private fun migrateDtmfCodes(
    libDatabase: SupportSQLiteDatabase,
    oldUserId: String,
    insertedContactId: Long,
    insertedContactSip: String,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {

    // index is quoted because it is an SQL keyword.
    val fetchDtmfCodes = """
            SELECT  d.'index',
                    d.code,
                    d.name
            FROM Dtmf d
            WHERE d.user_id = ? AND d.sip_number = ?
        """.trimIndent()

    // The old user id and the SIP number are passed as bound arguments, not joined into the SQL
    // text.
    val cursor = libDatabase.query(fetchDtmfCodes, arrayOf(oldUserId, insertedContactSip))

    while (cursor.moveToNext()) {
        try {

            val index: Int = cursor.getInt(0)
            val code: String = cursor.getString(1)
            val name: String = cursor.getString(2)

            // Each code is encrypted with its own name as the password, and the name is also
            // stored in plain text in the new row.
            val encryptionData = encryptString(
                stringToEncrypt = code,
                encryptionPassword = name
            )

            val initVector = encryptionData.initVector
            val salt = encryptionData.salt
            val encryptedData = encryptionData.encryptedData

            val dtmfCodeValues = ContentValues().also {
                it.put("contactId", insertedContactId)
                // The key keeps its quotes because insert puts column names into the SQL as
                // written, and index is a keyword.
                it.put("'index'", index)
                it.put("initializationVector", initVector)
                it.put("salt", salt)
                it.put("encryptedString", encryptedData)
                it.put("name", name)
            }

            libDatabase.insert(
                "dtmf_code_entity",
                SQLiteDatabase.CONFLICT_REPLACE,
                dtmfCodeValues
            )

            logDebug("Migrated dtmf: $insertedContactId, $index, $name")

        } catch (e: Throwable) {
            logError("Could not migrate dtmf", e)
        }
    }

    cursor.close()
}

//--------------------------CALL_LOG's------------------------------------------------------------------

private fun migrateCallLog(
    insertedSipDeviceId: Long,
    libDatabase: SupportSQLiteDatabase,
    oldUserId: String,
    insertedContactId: Long,
    insertedContactSip: String,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {

    // Call logs are matched by both the old user id and the contact's SIP number. A log whose
    // number matches no migrated contact is never read.
    val fetchCallLog = """
            SELECT  uid,
                    user_id,
                    sip_number,
                    start_time_stamp,
                    duration,
                    type,
                    sip_call_reference,
                    call_correlation_id
            FROM CallLog
            WHERE user_id = ? AND sip_number = ?
        """.trimIndent()

    val cursor = libDatabase.query(fetchCallLog, arrayOf(oldUserId, insertedContactSip))

    while (cursor.moveToNext()) {
        try {

            // The old uid is only used to find this entry's DTMF events and snapshots. It is not
            // stored in the new row.
            val oldCallLogUid: Long = cursor.getLong(0)
            val oldUserId: String = cursor.getString(1)
            val sipNumber: String = cursor.getString(2)
            val startTimeStamp: Long = cursor.getLong(3)
            val duration: Long = cursor.getLong(4)
            val type: Int = cursor.getInt(5)
            val reference: String? = if (cursor.isNull(6)) null else cursor.getString(6)
            val callCorrelationId: String? = if (cursor.isNull(7)) null else cursor.getString(7)

            val callLogValues = ContentValues().also {
                it.put("sipDeviceId", insertedSipDeviceId)
                it.put("contactId", insertedContactId)
                it.put("sipCallReference", reference)
                it.put("callCorrelationId", callCorrelationId)
                it.put("callStartTimestamp", startTimeStamp)
                it.put("callDurationS", duration)
                it.put("callType", type)
            }

            // The new id becomes callLogEntryId for the events and snapshots moved below.
            val insertedCallLogId = libDatabase.insert(
                "call_log_entry_entity",
                SQLiteDatabase.CONFLICT_REPLACE,
                callLogValues
            )

            logDebug(
                "Migrated call log data $insertedCallLogId, $oldCallLogUid, $oldUserId, $sipNumber, " +
                        "$reference, $callCorrelationId, $startTimeStamp"
            )

            migrateDtmfEvents(
                libDatabase = libDatabase,
                oldCallLogUid = oldCallLogUid,
                newCallLogId = insertedCallLogId,
                logDebug = logDebug,
                logError = logError
            )

            migrateSnapshots(
                libDatabase = libDatabase,
                oldCallLogUid = oldCallLogUid,
                newCallLogId = insertedCallLogId,
                logDebug = logDebug,
                logError = logError
            )

        } catch (e: Throwable) {
            logError("Could not migrate call log data", e)
        }
    }

    cursor.close()
}

//--------------------------DTMF_LOG's------------------------------------------------------------------

private fun migrateDtmfEvents(
    libDatabase: SupportSQLiteDatabase,
    oldCallLogUid: Long,
    newCallLogId: Long,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {

    // oldCallLogUid is a Long, so the template inserts only its digits into the SQL text.
    val fetchDtmfEvents = """
            SELECT  uid,
                    call_log_id,
                    timestamp,
                    event_index,
                    event_name
            FROM DtmfEvent
            WHERE call_log_id = $oldCallLogUid
        """.trimMargin()

    val cursor = libDatabase.query(fetchDtmfEvents)

    while (cursor.moveToNext()) {
        try {

            val uid: Long = cursor.getLong(0)
            val callLogId: Long = cursor.getLong(1)
            val timestamp: Long = cursor.getLong(2)
            val index: Int = cursor.getInt(3)
            val name: String? = if (cursor.isNull(4)) null else cursor.getString(4)

            // Only the new call log id, the timestamp and the event name are stored. The other
            // columns read above appear only in the debug log.
            val dtmfEvent = ContentValues().also {
                it.put("callLogEntryId", newCallLogId)
                it.put("timeSent", timestamp)
                it.put("eventName", name)
            }

            val dtmfEventId = libDatabase.insert(
                "dtmf_event_entity",
                SQLiteDatabase.CONFLICT_REPLACE,
                dtmfEvent
            )

            logDebug(
                "Migrated dtmf event data: $dtmfEventId, $uid, $callLogId, $timestamp, $index, $name"
            )

        } catch (e: Throwable) {
            logError("Could not migrate dtmf event data", e)
        }
    }

    cursor.close()
}

//--------------------------CALL_SNAPSHOT's------------------------------------------------------------------

private fun migrateSnapshots(
    libDatabase: SupportSQLiteDatabase,
    oldCallLogUid: Long,
    newCallLogId: Long,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {

    // The snapshot column is copied as a file path string. No file is read, copied or moved here.
    val fetchCallSnapshots = """
            SELECT  uid,
                    call_log_id,
                    time_captured,
                    snapshot
            FROM Snapshot
            WHERE call_log_id = $oldCallLogUid
        """.trimIndent()

    val cursor = libDatabase.query(fetchCallSnapshots)

    while (cursor.moveToNext()) {
        try {

            val uid: Long = cursor.getLong(0)
            val callLogId: Long = cursor.getLong(1)
            val timeCaptured: Long = cursor.getLong(2)
            // A NULL snapshot value throws when assigned to the non-null String, so that snapshot
            // row is logged and skipped.
            val snapshot: String = cursor.getString(3)

            val callSnapshot = ContentValues().also {
                it.put("callLogEntryId", newCallLogId)
                it.put("timeCaptured", timeCaptured)
                it.put("filePath", snapshot)
            }

            val snapshotId = libDatabase.insert(
                "snapshot_entity",
                SQLiteDatabase.CONFLICT_REPLACE,
                callSnapshot
            )

            logDebug(
                "Migrated snapshot data: $snapshotId, $uid, $callLogId, $timeCaptured, $snapshot"
            )

        } catch (e: Throwable) {
            logError("Could not migrate snapshot data", e)
        }
    }

    cursor.close()
}

//--------------------------CERTIFICATE------------------------------------------------------------------

fun migrateSipsCertificate(
    libDatabase: SupportSQLiteDatabase,
    sipDeviceId: Long,
    sipsClientCert: String?,
    sipsClientCertKey: String?,
    sipsPublicCert: String?,
    sipsCertEndDate: Long?,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {

    // A certificate is stored only when all four values are present. If any is null, nothing is
    // written, and this is logged as debug, not as an error.
    if (sipsClientCert == null || sipsClientCertKey == null || sipsPublicCert == null || sipsCertEndDate == null) {
        logDebug("No certificate present")
        return
    }

    // Encryption runs before the try, so an exception from encryptString reaches the caller
    // instead of logError. The certificate and its key are both encrypted with the public
    // certificate as the password, and the public certificate is stored in plain text.
    val certEncryptionData = encryptString(
        stringToEncrypt = sipsClientCert,
        encryptionPassword = sipsPublicCert
    )

    val certInitVector = certEncryptionData.initVector
    val certSalt = certEncryptionData.salt
    val certEncryptedData = certEncryptionData.encryptedData

    val keyEncryptionData = encryptString(
        stringToEncrypt = sipsClientCertKey,
        encryptionPassword = sipsPublicCert
    )

    val keyInitVector = keyEncryptionData.initVector
    val keySalt = keyEncryptionData.salt
    val keyEncryptedData = keyEncryptionData.encryptedData

    try {

        val certValues = ContentValues().also {
            it.put("sipDeviceId", sipDeviceId)
            it.put("certificate_initializationVector", certInitVector)
            it.put("certificate_salt", certSalt)
            it.put("certificate_encryptedString", certEncryptedData)
            it.put("key_initializationVector", keyInitVector)
            it.put("key_salt", keySalt)
            it.put("key_encryptedString", keyEncryptedData)
            it.put("publicCertificate", sipsPublicCert)
            it.put("certificateEndDate", sipsCertEndDate)
        }

        libDatabase.insert(
            "sips_certificate_entity",
            SQLiteDatabase.CONFLICT_REPLACE,
            certValues
        )

        logDebug("Certificate migrated")

    } catch (e: Throwable) {
        logError("Could not migrate certificate", e)
    }
}

/**
 * Empties the six legacy tables in this order. There is no try, so the first failing delete stops
 * the rest and the exception goes to the caller.
 */
fun deleteAllLegacyData(
    libDatabase: SupportSQLiteDatabase
) {
    deleteUser(libDatabase)
    deleteCallLogs(libDatabase)
    deleteContacts(libDatabase)
    deleteDtmfCodes(libDatabase)
    deleteSnapshots(libDatabase)
    deleteDtmfEvents(libDatabase)
}

/**
 * A null where clause deletes every row in the table. The five functions below do the same.
 */
fun deleteUser(libDatabase: SupportSQLiteDatabase) {
    libDatabase.delete(
        "User",
        null,
        null
    )
}

fun deleteContacts(libDatabase: SupportSQLiteDatabase) {
    libDatabase.delete(
        "Contact",
        null,
        null
    )
}

fun deleteDtmfCodes(libDatabase: SupportSQLiteDatabase) {
    libDatabase.delete(
        "Dtmf",
        null,
        null
    )
}

fun deleteSnapshots(libDatabase: SupportSQLiteDatabase) {
    libDatabase.delete(
        "Snapshot",
        null,
        null
    )
}

fun deleteDtmfEvents(libDatabase: SupportSQLiteDatabase) {
    libDatabase.delete(
        "DtmfEvent",
        null,
        null
    )
}

fun deleteCallLogs(libDatabase: SupportSQLiteDatabase) {
    libDatabase.delete(
        "CallLog",
        null,
        null
    )
}
