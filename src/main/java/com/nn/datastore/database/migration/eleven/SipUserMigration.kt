/*
 * Moves a legacy SIP-only user into the new tables. migrateUser reads the legacy user row by
 * column position and encrypts its password. It then inserts a general user, a SIP user, a SIP
 * device and its SIPS certificate, and returns the SIP device id. Contacts are migrated only when
 * that id is non-null, and all legacy data is deleted afterwards whenever migrateUser returns
 * instead of throwing.
 */
package com.nn.datastore.database.migration.eleven

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE

import androidx.sqlite.db.SupportSQLiteDatabase

import com.nn.datastore.database.migration.getBooleanOrNull

import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb
import cz.ixnenia.android.my2nbase.util.encryption.encryptString

internal fun sipUserMigrationFlow(
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {
    logDebug("Choosing SIP user migration flow")

    val sipUserId = migrateUser(
        libDatabase = libDatabase,
        logDebug = logDebug,
        logError = logError
    )

    // A null id means the general user or SIP device insert produced no id, so there is no device
    // to attach contacts to.
    sipUserId?.let {
        migrateContacts(
            sipDeviceId = it,
            libDatabase = libDatabase,
            logDebug = logDebug,
            logError = logError
        )
    }

    // Runs even when migrateUser returned null, so legacy data is discarded after a failed insert.
    // An exception from migrateUser skips this step.
    deleteAllLegacyData(libDatabase)
}

/**
 * Copies every needed value from the first user row and closes the cursor before any write. It
 * then chains the inserts so that later rows reference the general user id. Returns the SIP device
 * id, or null if the general user or SIP device insert yields no id.
 */
private fun migrateUser(
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
): Long? {
    // The result of moveToFirst is not checked, so the reads assume at least one row.
    val user = getUserCursor(libDatabase).apply {
        moveToFirst()
    }
    val userCursor = user
    val name = userCursor.getString(0)
    val displayName = userCursor.getString(1)
    val loginEmail = userCursor.getString(2)
    val sipUser = userCursor.getString(3)
    val password = userCursor.getString(4)
    val generalUsername = userCursor.getString(5)
    // Column 6 may be null, and it is later stored as deviceNotificationSubscriptionId.
    val appVersionCode = if (userCursor.isNull(6)) null else userCursor.getLong(6)
    val sipAddress = userCursor.getString(7)
    val realm = userCursor.getString(8)
    val transport = userCursor.getString(9)
    val effectiveDeviceAuthentication = userCursor.getInt(10)
    val sipHttpPort = if (userCursor.isNull(11)) null else userCursor.getInt(11)
    val selectedDeviceCertificate = if (userCursor.isNull(12)) null else userCursor.getString(12)
    val selectedDeviceCertificateKey = if (userCursor.isNull(13)) null else userCursor.getString(13)
    val selectedDeviceCertificateChain = if (userCursor.isNull(14)) null else userCursor.getString(14)
    val selectedDeviceCertificateId = if (userCursor.isNull(15)) null else userCursor.getLong(15)
    val selectedDeviceUseTls = userCursor.getBooleanOrNull(16)
    val selectedDeviceUseSrtp = userCursor.getBooleanOrNull(17)
    val selectedDeviceNamePrivate = userCursor.getString(18)
    val selectedDeviceAppVersion = if (userCursor.isNull(19)) null else userCursor.getInt(19)
    logDebug("User + device data: $name, $loginEmail, $sipUser")
    // The cursor is closed before any insert, so no cursor stays open if a later step throws.
    userCursor.close()

    // The password is encrypted with sipUser as the second argument. The result is split into IV,
    // salt and ciphertext for the general user row.
    val encryptedPassword = EncryptionDataDb(encryptString(password, sipUser))

    // generalUsername!! throws if column 5 is null, and the exception propagates out of the flow
    // before deleteAllLegacyData runs.
    val generalUserId = insertGeneralUser(
        passwordInitVector = encryptedPassword.initializationVector,
        passwordSalt = encryptedPassword.salt,
        encryptedPassword = encryptedPassword.encryptedString,
        credentialsUrl = generalUsername!!,
        libDatabase = libDatabase,
        logDebug = logDebug,
        logError = logError
    ) ?: return null

    // insertSipUser swallows its errors, so device insertion goes ahead even if this row was not
    // written.
    insertSipUser(
        userId = generalUserId,
        deviceNotificationSubscriptionId = appVersionCode,
        lastNotificationSubscriptionIdAppVersion = selectedDeviceAppVersion,
        libDatabase = libDatabase,
        logDebug = logDebug,
        logError = logError
    )

    // The SIP device id is the value returned to the flow and used to attach contacts and the
    // certificate.
    val sipDeviceId = insertSipDevice(
        generalUserId = generalUserId,
        apiId = name,
        deviceName = loginEmail,
        sipNumber = sipUser,
        phonebookName = selectedDeviceNamePrivate,
        proxyAddress = transport,
        proxyPort = effectiveDeviceAuthentication,
        proxySipsPort = sipHttpPort,
        proxyUserName = sipAddress,
        proxyPassword = realm,
        proxySipsEnabled = selectedDeviceUseTls,
        proxySrtpEnabled = selectedDeviceUseSrtp,
        libDatabase = libDatabase,
        logDebug = logDebug,
        logError = logError
    ) ?: return null

    migrateSipsCertificate(
        libDatabase = libDatabase,
        sipDeviceId = sipDeviceId,
        sipsClientCert = selectedDeviceCertificate,
        sipsClientCertKey = selectedDeviceCertificateKey,
        sipsPublicCert = selectedDeviceCertificateChain,
        sipsCertEndDate = selectedDeviceCertificateId,
        logDebug = logDebug,
        logError = logError
    )

    return sipDeviceId
}

/**
 * Writes the SIP user row keyed by the general user id. The nullable subscription id and version
 * are stored as NULL when absent, and the version name is always the literal UNDEFINED. Errors are
 * logged, not rethrown.
 */
private fun insertSipUser(
    userId: Long,
    deviceNotificationSubscriptionId: Long?,
    lastNotificationSubscriptionIdAppVersion: Int?,
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {
    try {
        ContentValues().run {
            put("userId", userId)
            put("deviceNotificationSubscriptionId", deviceNotificationSubscriptionId)
            put(
                "deviceNotificationSubscriptionLastAppVersionCode",
                lastNotificationSubscriptionIdAppVersion
            )
            put(
                "deviceNotificationSubscriptionLastAppVersionName",
                "UNDEFINED"
            )

            val inserted = libDatabase.insert("sip_user_entity", CONFLICT_REPLACE, this)
            logDebug("Sip user inserted with id: $inserted")
        }
    } catch (t: Throwable) {
        logError("Could not insert sip user", t)
    }
}
