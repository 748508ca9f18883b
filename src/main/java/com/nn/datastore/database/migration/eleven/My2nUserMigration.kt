/*
 * Moves a legacy My2N user and its selected device into the new tables. It reads the legacy user
 * row by column position and loads the stored user data and selected device. It then inserts, in
 * order, a general user, a My2N user, a SIP device, extended device info, a SIPS certificate, a
 * selected-device row and contacts. The general user id and the SIP device id are the keys for
 * every later row, so a null from either insert ends the flow early. The legacy user row and DTMF
 * codes are deleted on every exit from the try block, while contacts, call logs, snapshots and
 * DTMF events are deleted only when the whole chain completes.
 */
package com.nn.datastore.database.migration.eleven

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE

import androidx.sqlite.db.SupportSQLiteDatabase

import com.nn.datastore.database.migration.getBoolean
import com.nn.datastore.database.migration.getBooleanOrNull
import com.nn.datastore.database.migration.eleven.model.SelectedDeviceDataDb2

import cz.ixnenia.android.my2nbase.util.encryption.encryptString

/**
 * Migrates a My2N user together with the selected device from the legacy database
 */
internal fun my2nUserMigrationFlow(
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {
    logDebug("Choosing My2N user migration flow")

    val user = getUserCursor(libDatabase)
    // The result of moveToFirst is not checked, so every read below assumes the cursor holds at
    // least one row. All values come from that first row, by column position.
    user.moveToFirst()
    val userId = user.getString(0)
    val userName = user.getString(1)
    val userEmail = user.getString(2)
    val selectedDeviceName = user.getString(3)
    val selectedDeviceDeviceId = user.getString(4)
    val generalUsername = user.getString(5)
    // Column 20 is read before the null checks because insertMy2nUser needs it. The device columns
    // 6 to 19 are read later, and only if a selected device exists.
    val my2nUserSubscriptionId = user.getLong(20)
    logDebug("User + device data: $userName, $userEmail, $selectedDeviceName")

    val oldUserData = getMy2nUserData(libDatabase, logDebug, logError)
    // getMy2nUserSelectedDevice returns null for an empty table or a read error. Both lookups run
    // before the try block, so an exception here skips the cleanup in finally.
    val device = getMy2nUserSelectedDevice(libDatabase, logDebug, logError)

    try {
        // Returning here still runs the finally block, so the legacy user row and DTMF codes are
        // removed even when there is nothing to migrate.
        oldUserData ?: run {
            logDebug("No My2n user data found to migrate")
            return
        }

        // generalUsername!! throws if column 5 is null, and that exception leaves the function
        // after the finally cleanup. A null general user id ends the flow, because every later row
        // references it.
        val generalUserId = insertGeneralUser(
            passwordInitVector = oldUserData.passwordInitializationVector,
            passwordSalt = oldUserData.passwordSalt,
            encryptedPassword = oldUserData.encryptedPassword,
            credentialsUrl = generalUsername!!,
            libDatabase = libDatabase,
            logDebug = logDebug,
            logError = logError
        ) ?: return

        // insertMy2nUser logs and swallows its own errors, so a failed user insert does not stop
        // the device steps.
        insertMy2nUser(
            generalUserId = generalUserId,
            loginEmail = oldUserData.userEmail,
            userNotificationSubscriptionId = my2nUserSubscriptionId,
            tokenInitVector = oldUserData.tokenInitializationVector,
            tokenSalt = oldUserData.tokenSalt,
            encryptedToken = oldUserData.encryptedToken,
            libDatabase = libDatabase,
            logDebug = logDebug,
            logError = logError
        )

        // Without a selected device, the user rows are kept. No SIP device, certificate,
        // selected-device row or contacts are written, and the legacy contacts, call logs,
        // snapshots and DTMF events are left in place.
        device ?: run {
            logDebug("No My2n user selected device data found to migrate")
            return
        }

        // Device columns are read only after the device check. Nullable columns are guarded with
        // isNull, so absent values stay null instead of depending on how getInt or getString treat
        // a null column.
        val selectedDeviceSubscriptionId = user.getLong(6)
        val selectedDeviceType = user.getString(7)
        val selectedDeviceCompanyId = user.getString(8)
        val selectedDeviceSipUser = user.getString(9)
        val selectedDeviceEffectiveDeviceAuthentication = user.getInt(10)
        val selectedDeviceHttpPort = if (user.isNull(11)) null else user.getInt(11)
        val selectedDeviceCertificate = if (user.isNull(12)) null else user.getString(12)
        val selectedDeviceCertificateKey = if (user.isNull(13)) null else user.getString(13)
        val selectedDeviceCertificateChain = if (user.isNull(14)) null else user.getString(14)
        val selectedDeviceCertificateId = if (user.isNull(15)) null else user.getLong(15)
        val selectedDeviceUseTls = user.getBooleanOrNull(16)
        val selectedDeviceUseSrtp = user.getBooleanOrNull(17)
        val selectedDeviceNamePrivate = user.getString(18)
        val selectedDeviceAppVersion = if (user.isNull(19)) null else user.getInt(19)

        // The returned row id keys the extended info, certificate, selected-device row and
        // contacts. A null ends the flow and skips the legacy deletions below.
        val deviceId = insertSipDevice(
            generalUserId = generalUserId,
            apiId = userName,
            deviceName = userEmail,
            sipNumber = selectedDeviceType,
            phonebookName = selectedDeviceNamePrivate,
            proxyAddress = selectedDeviceSipUser,
            proxyPort = selectedDeviceEffectiveDeviceAuthentication,
            proxySipsPort = selectedDeviceHttpPort,
            proxyUserName = selectedDeviceType,
            proxyPassword = selectedDeviceCompanyId,
            proxySipsEnabled = selectedDeviceUseTls,
            proxySrtpEnabled = selectedDeviceUseSrtp,
            libDatabase = libDatabase,
            logDebug = logDebug,
            logError = logError
        ) ?: return

        insertExtendedDeviceInfo(
            sipDeviceId = deviceId,
            selectedDevice = device,
            libDatabase = libDatabase,
            logDebug = logDebug,
            logError = logError
        )

        // Column 15 is passed as the certificate end date. Any of these certificate values may be
        // null.
        migrateSipsCertificate(
            libDatabase = libDatabase,
            sipDeviceId = deviceId,
            sipsClientCert = selectedDeviceCertificate,
            sipsClientCertKey = selectedDeviceCertificateKey,
            sipsPublicCert = selectedDeviceCertificateChain,
            sipsCertEndDate = selectedDeviceCertificateId,
            logDebug = logDebug,
            logError = logError
        )

        // generalUserId is stored as my2nUserId, matching the userId key written to
        // my2n_user_entity above.
        insertSelectedDevice(
            my2nUserId = generalUserId,
            selectedDeviceId = deviceId,
            deviceNotificationSubscriptionId = selectedDeviceSubscriptionId,
            lastNotificationSubscriptionIdAppVersion = selectedDeviceAppVersion,
            libDatabase = libDatabase,
            logDebug = logDebug,
            logError = logError
        )

        migrateContacts(
            sipDeviceId = deviceId,
            libDatabase = libDatabase,
            logDebug = logDebug,
            logError = logError
        )

        // These deletions run only when no step above returned early. Insert failures caught
        // inside the helpers do not prevent them.
        deleteContacts(libDatabase)
        deleteCallLogs(libDatabase)
        deleteSnapshots(libDatabase)
        deleteDtmfEvents(libDatabase)
    } finally {
        // Runs on every exit from the try block, including the early returns and any thrown
        // exception. The user cursor is closed last.
        deleteUser(libDatabase)
        deleteDtmfCodes(libDatabase)
        user.close()
    }
}

/**
 * Writes the extra data for the new SIP device. The device password and the notify password are
 * each encrypted with their own username as the second argument to encryptString. The encryption
 * runs outside the try, so a failure there reaches the caller instead of being logged.
 * CONFLICT_REPLACE replaces any existing row that conflicts with a constraint.
 */
private fun insertExtendedDeviceInfo(
    sipDeviceId: Long,
    selectedDevice: SelectedDeviceDataDb2,
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {
    val devicePassword = encryptString(selectedDevice.devicePassword, selectedDevice.deviceUsername)
    val migrationPassword = encryptString(selectedDevice.notifyPassword, selectedDevice.notifyUsername)

    try {
        ContentValues().run {
            put("sipDeviceId", sipDeviceId)

            put("deviceUsername", selectedDevice.deviceUsername)
            put("devicePassword_initializationVector", devicePassword.initVector)
            put("devicePassword_salt", devicePassword.salt)
            put("devicePassword_encryptedString", devicePassword.encryptedData)

            put("type", selectedDevice.type)

            put("siteId", selectedDevice.siteId)
            put("siteName", selectedDevice.siteName)

            put("companyId", selectedDevice.companyId)
            put("companyName", selectedDevice.companyName)

            put("hasBeenMigrated", selectedDevice.hasBeenMigrated)

            // The legacy notify credentials are stored under the migration column names.
            put("migrationUsername", selectedDevice.notifyUsername)
            put("migrationPassword_initializationVector", migrationPassword.initVector)
            put("migrationPassword_salt", migrationPassword.salt)
            put("migrationPassword_encryptedString", migrationPassword.encryptedData)

            // The returned row id is only logged, and nothing is reported back to the caller.
            libDatabase.insert(
                "extended_device_info_entity", CONFLICT_REPLACE, this
            ).also {
                logDebug("Extended info inserted: $it")
            }
        }
    } catch (t: Throwable) {
        logError("Could not insert extended info", t)
    }
}

/**
 * Links the migrated user to its chosen SIP device, together with the device's notification
 * subscription id and last app version. A null version is written as SQL NULL. Errors are logged,
 * not rethrown.
 */
private fun insertSelectedDevice(
    my2nUserId: Long,
    selectedDeviceId: Long,
    deviceNotificationSubscriptionId: Long,
    lastNotificationSubscriptionIdAppVersion: Int?,
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {
    try {
        ContentValues().run {
            put("my2nUserId", my2nUserId)
            put("selectedDeviceId", selectedDeviceId)

            put("selectedDeviceNotificationSubscriptionId", deviceNotificationSubscriptionId)
            put(
                "selectedDeviceNotificationSubscriptionLastAppVersionCode",
                lastNotificationSubscriptionIdAppVersion
            )

            libDatabase.insert(
                "selected_device_entity", CONFLICT_REPLACE, this
            ).also {
                logDebug("Device selected: $it")
            }
        }
    } catch (t: Throwable) {
        logError("Could not insert device", t)
    }
}

/**
 * Stores the My2N profile keyed by the general user id. The login token's IV, salt and ciphertext
 * are copied from the legacy data as they are, without re-encryption. Nullable arguments become
 * SQL NULL, and errors are logged and swallowed.
 */
private fun insertMy2nUser(
    generalUserId: Long,
    loginEmail: String?,
    userNotificationSubscriptionId: Long?,
    tokenInitVector: ByteArray?,
    tokenSalt: ByteArray?,
    encryptedToken: ByteArray?,
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
) {
    try {
        ContentValues().run {
            put("userId", generalUserId)
            put("loginEmail", loginEmail)
            put("userNotificationSubscriptionId", userNotificationSubscriptionId)

            put("initializationVector", tokenInitVector)
            put("salt", tokenSalt)
            put("encryptedString", encryptedToken)

            libDatabase.insert(
                "my2n_user_entity", CONFLICT_REPLACE, this
            ).also {
                logDebug("Inserted My2N user $it")
            }
        }
    } catch (t: Throwable) {
        logError("Could not insert My2N user", t)
    }
}

/**
 * Reads the selected-device row from mudb.selected_device. Only the first row is used if several
 * exist. The cursor is closed on every path (empty result, success or read failure), and the first
 * and last of these return null.
 */
private fun getMy2nUserSelectedDevice(
    libDatabase: SupportSQLiteDatabase,
    logDebug: (String) -> Unit,
    logError: (String, Throwable) -> Unit
): SelectedDeviceDataDb2? {
    val cursor = libDatabase.query(
        // language = SQLite
        """SELECT  id,
        deviceUsername,
        devicePassword,
        deviceName,
        type,
        siteId,
        siteName,
        companyId,
        companyName,
        hasBeenMigrated,
        notifyUsername,
        notifyPassword
FROM mudb.selected_device"""
    )
    // An empty table is a normal case and returns null with a debug log, not an error.
    if (cursor.count == 0) {
        logDebug("No My2n user's selected device to acquire, cursor count is empty")
        cursor.close()
        return null
    }

    return try {
        cursor.moveToFirst()
        // Column 0, the legacy id, becomes apiId. Columns 5 and 7 are read as longs and column 9
        // as a boolean.
        SelectedDeviceDataDb2(
            apiId = cursor.getString(0),
            deviceUsername = cursor.getString(1),
            devicePassword = cursor.getString(2),
            deviceName = cursor.getString(3),
            type = cursor.getString(4),
            siteId = cursor.getLong(5),
            siteName = cursor.getString(6),
            companyId = cursor.getLong(7),
            companyName = cursor.getString(8),
            hasBeenMigrated = cursor.getBoolean(9),
            notifyUsername = cursor.getString(10),
            notifyPassword = cursor.getString(11),
        ).also { cursor.close() }.also { logDebug("My2n user selected device acquired: ${it.deviceUsername}") }
    } catch (t: Throwable) {
        logError("Could not acquire My2n user's selected device", t)
        cursor.close()
        null
    }
}
