/*
 * Defines the Room database that holds both the legacy dto tables and the newer entity tables in
 * one schema. Listed converters map non-primitive field types to columns, and Room's generated
 * code implements each abstract DAO accessor. Callers get an instance through create, which fixes
 * the file name, registers the upgrade migrations and OnCreateCallback, and permits main-thread
 * queries. A new file gets its tables from this schema and then the callback's steps. An existing
 * file is brought to version 28 by the added migrations, or rebuilt empty when they offer no path.
 */
package com.nn.datastore.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.nn.datastore.database.accessLog.AccessLogDao
import com.nn.datastore.database.btDevice.BtDeviceDao
import com.nn.datastore.database.calllog.dao.SnapshotDao
import com.nn.datastore.database.contact.dao.DtmfCodeDao
import com.nn.datastore.database.debug.dao.DebugSettingsDao
import com.nn.datastore.database.calllog.dao.CallLogDao
import com.nn.datastore.database.contact.dao.ContactDao
import com.nn.datastore.database.converter.AlgorithmSettingsConverter
import com.nn.datastore.database.converter.DateConverter
import com.nn.datastore.database.converter.OpeningTypeConverter
import com.nn.datastore.database.converter.StateConverter
import com.nn.datastore.database.converter.UserTypeConverter
import com.nn.datastore.database.calllog.dao.DtmfEventDao
import com.nn.datastore.database.legacy.migration.migration1to2
import com.nn.datastore.database.legacy.migration.migration2to3
import com.nn.datastore.database.legacy.migration.migration3to4
import com.nn.datastore.database.legacy.migration.migration5to6
import com.nn.datastore.database.legacy.migration.migration6to7
import com.nn.datastore.database.location.LocationDao
import com.nn.datastore.database.migration.Migration17to18
import com.nn.datastore.database.migration.Migration20to21
import com.nn.datastore.database.migration.Migration25to26
import com.nn.datastore.database.migration.Migration27to28
import com.nn.datastore.database.migration.eleven.Migration11to12
import com.nn.datastore.database.notification.dao.NotificationDao
import com.nn.datastore.database.raw.RawQueryDao
import com.nn.datastore.database.sipDevice.dao.DeviceDao
import com.nn.datastore.database.sipDevice.dao.ProxyDao
import com.nn.datastore.database.site.dao.SiteDao
import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserDao
import com.nn.datastore.database.user.general.GeneralUserDao
import com.nn.datastore.database.user.my2n.My2nUserDao
import com.nn.datastore.database.user.sip.SipUserDao
import com.nn.datastore.database.accessLog.AccessLogEntryEntity
import com.nn.datastore.database.accessLog.AccessLogEventEntity
import com.nn.datastore.database.btDevice.BtDeviceEntity
import com.nn.datastore.database.calllog.entity.CallLogEntryEntity
import com.nn.datastore.database.calllog.entity.DtmfEventEntity
import com.nn.datastore.database.calllog.entity.SnapshotEntity
import com.nn.datastore.database.contact.entity.ContactEntity
import com.nn.datastore.database.contact.entity.DtmfCodeEntity
import com.nn.datastore.database.contact.entity.SupportedDeviceEntity
import com.nn.datastore.database.legacy.dto.CallLog
import com.nn.datastore.database.legacy.dto.Contact
import com.nn.datastore.database.legacy.dto.DebugSettings
import com.nn.datastore.database.legacy.dto.Dtmf
import com.nn.datastore.database.legacy.dto.DtmfEvent
import com.nn.datastore.database.legacy.dto.Snapshot
import com.nn.datastore.database.legacy.dto.User
import com.nn.datastore.database.location.LocationEntity
import com.nn.datastore.database.notification.entity.NotificationAckEntity
import com.nn.datastore.database.notification.entity.NotificationMetaEntity
import com.nn.datastore.database.sipDevice.entity.ExtendedDeviceInfoEntity
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity
import com.nn.datastore.database.site.SiteEntity
import com.nn.datastore.database.user.entity.AnonymousDeviceUserEntity
import com.nn.datastore.database.user.entity.My2nUserEntity
import com.nn.datastore.database.user.entity.SelectedDeviceEntity
import com.nn.datastore.database.user.entity.SipUserEntity
import com.nn.datastore.database.user.entity.UserEntity

import cz.ixnenia.android.my2nbase.log.UnifyLogger

/**
 * Room builds the schema from every class listed here, legacy dto types included. Version 28 is
 * the level the stored file is compared with on open. Raising it without a matching migration
 * makes the destructive fallback in create drop all tables. Changing an entity without raising it
 * makes Room throw on open, because the stored identity hash no longer matches. exportSchema =
 * false stops Room from writing a schema file at compile time.
 */
@Database(
        entities = [
                Contact::class,
                Dtmf::class,
                User::class,
                CallLog::class,
                Snapshot::class,
                DtmfEvent::class,
                DebugSettings::class,
                UserEntity::class,
                My2nUserEntity::class,
                SelectedDeviceEntity::class,
                SipUserEntity::class,
                SipDeviceEntity::class,
                SipsCertificateEntity::class,
                ExtendedDeviceInfoEntity::class,
                CallLogEntryEntity::class,
                SnapshotEntity::class,
                DtmfEventEntity::class,
                ContactEntity::class,
                DtmfCodeEntity::class,
                SupportedDeviceEntity::class,
                NotificationAckEntity::class,
                NotificationMetaEntity::class,
                AnonymousDeviceUserEntity::class,
                LocationEntity::class,
                BtDeviceEntity::class,
                AccessLogEntryEntity::class,
                AccessLogEventEntity::class,
                SiteEntity::class],
        version = 28,
        exportSchema = false)
/**
 * Converters declared at database level apply to every entity and DAO here. Room uses them for any
 * field type it cannot store directly, and removing one makes annotation processing fail for the
 * fields that rely on it.
 */
@TypeConverters(DateConverter::class, AlgorithmSettingsConverter::class, OpeningTypeConverter::class, StateConverter::class, UserTypeConverter::class)
abstract class LibDatabase : RoomDatabase() {
    /**
     * Room generates the body of each abstract accessor. The internal ones can be called only from
     * inside this module, while the four legacy accessors below are public.
     */
    internal abstract fun siteDao(): SiteDao
    internal abstract fun notificationDao(): NotificationDao
    internal abstract fun newCallLogDao(): CallLogDao
    internal abstract fun accessLogDao(): AccessLogDao
    internal abstract fun btDeviceDao(): BtDeviceDao
    internal abstract fun newDeviceDao(): DeviceDao
    internal abstract fun newProxyDao(): ProxyDao
    internal abstract fun newSnapshotDao(): SnapshotDao
    internal abstract fun rawQueryDao(): RawQueryDao
    internal abstract fun locationDao(): LocationDao
    internal abstract fun newDtmfEventDao(): DtmfEventDao
    internal abstract fun newContactDao(): ContactDao
    internal abstract fun newDtmfCodeDao(): DtmfCodeDao

    internal abstract fun newDebugSettingsDao(): DebugSettingsDao

    internal abstract fun sipUserDao(): SipUserDao

    internal abstract fun my2nUserDao(): My2nUserDao

    internal abstract fun anonymousDeviceUserDao(): AnonymousDeviceUserDao

    internal abstract fun generalUserDao(): GeneralUserDao

    //todo refactor entities in DTO classes - delete all not necessary
    abstract fun contactDao(): com.nn.datastore.database.legacy.dao.ContactDao
    /**
     * The legacy accessors use fully qualified types because the imported simple names ContactDao,
     * SnapshotDao, CallLogDao and DtmfEventDao already refer to the newer DAO packages.
     */
    abstract fun snapshotDao(): com.nn.datastore.database.legacy.dao.SnapshotDao
    abstract fun callLogDao(): com.nn.datastore.database.legacy.dao.CallLogDao
    abstract fun dtmfEventDao(): com.nn.datastore.database.legacy.dao.DtmfEventDao

    /**
     * The logger passed to create is handed to OnCreateCallback and to every migration that takes
     * one.
     */
    companion object {
        /**
         * File name inside the app's database directory; changing it makes Room open a new empty
         * file instead of this one.
         */
        private const val DB_NAME = "My2nLibDatabase.db"

        /**
         * Each call builds a new database object over the same file, which Room opens lazily on
         * first access. With fallbackToDestructiveMigration, an upgrade that has no chain of added
         * migrations from the stored version to 28 drops and recreates all tables instead of
         * throwing. Downgrades are handled the same way. allowMainThreadQueries turns off Room's
         * check that otherwise throws for queries on the main thread. OnCreateCallback runs only
         * for a newly created file, the migrations run only on upgrade, and Room picks the path
         * from their declared start and end versions.
         */
        fun create(context: Context, unifyLogger: UnifyLogger): LibDatabase =
                Room.databaseBuilder(context, LibDatabase::class.java, DB_NAME)
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .addCallback(OnCreateCallback(context, unifyLogger))
                        .addMigrations(migration1to2,
                                migration2to3,
                                migration3to4,
                                migration5to6,
                                migration6to7,
                                Migration11to12(context, unifyLogger),
                                Migration17to18(context, unifyLogger),
                                Migration20to21(context, unifyLogger),
                                Migration25to26(unifyLogger),
                                Migration27to28(context, unifyLogger))
                        .build()
    }
}
