/*
 * Rebuilds the User table because SQLite cannot change a column's nullability or default in place.
 * The migration creates UserNew, copies every row into it with two renamed fields, drops User and
 * renames UserNew to User. Each step depends on the one before it, so the order must stay as it
 * is. Any old User column not named in the SELECT is not carried over.
 */
package com.nn.datastore.database.legacy.migration

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal val migration5to6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Log.d("MIGRATION", "RUNNING DATASTORE MIGRATION 5 to 6")
        // UserNew has the target schema. device_id and device_name are NOT NULL, so the copy must
        // fill both for every row. The two SIPS flags become nullable with default NULL here,
        // whereas the 2-to-3 migration added them as NOT NULL DEFAULT 0.
        database.execSQL(
            """
                CREATE TABLE IF NOT EXISTS UserNew(
                uid TEXT PRIMARY KEY NOT NULL DEFAULT 'null',
                device_id TEXT NOT NULL,
                device_name TEXT NOT NULL,
                active INTEGER NOT NULL,
                base_credential_name TEXT NOT NULL,
                base_credential_password TEXT NOT NULL,
                base_credential_url TEXT NOT NULL,
                notify_credential_name TEXT DEFAULT NULL,
                notify_credential_password TEXT DEFAULT NULL,
                notify_credential_url TEXT DEFAULT NULL,
                notify_subscription_id INTEGER DEFAULT NULL,
                proxy_name TEXT DEFAULT NULL,
                proxy_password TEXT DEFAULT NULL,
                proxy_address TEXT DEFAULT NULL,
                proxy_port INTEGER DEFAULT NULL,
                proxy_sips_port INTEGER DEFAULT NULL,
                proxy_sips_client_cert TEXT DEFAULT NULL,
                proxy_sips_client_cert_key TEXT DEFAULT NULL,
                proxy_sips_public_cert TEXT DEFAULT NULL,
                proxy_sips_cert_end_date INTEGER DEFAULT NULL,
                proxy_sips_enabled INTEGER DEFAULT NULL,
                proxy_sips_srtp_enabled INTEGER DEFAULT NULL,
                phonebook_name TEXT DEFAULT NULL,
                last_notification_subscription_app_version INTEGER DEFAULT NULL)
            """
        )
        // Columns are matched by position. The old uid fills both uid and device_id, and the old
        // name fills device_name. For example, uid 'a1' with name 'Door' becomes uid 'a1',
        // device_id 'a1', device_name 'Door'. A NULL in the old uid or name breaks a NOT NULL
        // rule, and the statement fails.
        database.execSQL(
            """
                INSERT INTO UserNew(
                    uid,
                    device_id,
                    device_name,
                    active,
                    base_credential_name,
                    base_credential_password,
                    base_credential_url,
                    notify_credential_name,
                    notify_credential_password,
                    notify_credential_url,
                    notify_subscription_id,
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
                    last_notification_subscription_app_version)
                 SELECT
                    uid,
                    uid,
                    name,
                    active,
                    base_credential_name,
                    base_credential_password,
                    base_credential_url,
                    notify_credential_name,
                    notify_credential_password,
                    notify_credential_url,
                    notify_subscription_id,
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
                    last_notification_subscription_app_version
                 FROM User
            """
        )
        // The old table is dropped only after its rows are in UserNew. Any indexes or triggers on
        // it are dropped with it.
        database.execSQL("DROP TABLE IF EXISTS User")
        // The rename has to come after the drop, because the name User stays taken until the old
        // table is gone.
        database.execSQL("ALTER TABLE UserNew RENAME TO User")
        Log.d("MIGRATION", "DATASTORE MIGRATION 5 to 6 SUCCESSFUL")
    }
}
