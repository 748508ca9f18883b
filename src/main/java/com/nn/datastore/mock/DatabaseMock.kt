/*
 * Builds an in-memory Room LibDatabase and wraps it in DatabaseMock, which wires the Prod
 * repository classes to DAOs taken from that database. Each DAO and repository is lazy: it is
 * created on first access and then reused, so repositories that need the same DAO receive the same
 * instance. One ReactiveRoomTransactionManager is created eagerly and passed to every repository
 * that takes one. The data exists only as long as the database object, which close() shuts down.
 */
package com.nn.datastore.mock

import android.content.Context

import androidx.room.Room

import com.nn.datastore.database.LibDatabase
import com.nn.datastore.database.OnCreateCallback
import com.nn.datastore.database.accessLog.repository.AccessLogRepository
import com.nn.datastore.database.accessLog.repository.ProdAccessLogRepository
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import com.nn.datastore.database.btDevice.repository.ProdBtDeviceRepository
import com.nn.datastore.database.calllog.repository.CallLogRepository
import com.nn.datastore.database.calllog.repository.ProdCallLogRepository
import com.nn.datastore.database.contact.repository.ContactRepository
import com.nn.datastore.database.contact.repository.ProdContactRepository
import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.debug.repository.ProdDebugRepository
import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.location.repository.ProdLocationRepository
import com.nn.datastore.database.manager.ReactiveRoomTransactionManager
import com.nn.datastore.database.notification.repository.NotificationRepository
import com.nn.datastore.database.notification.repository.ProdNotificationRepository
import com.nn.datastore.database.sipDevice.legacy.LegacyDataMigrationManager
import com.nn.datastore.database.sipDevice.repository.DeviceRepository
import com.nn.datastore.database.sipDevice.repository.ProdDeviceRepository
import com.nn.datastore.database.sipDevice.repository.ProdProxyRepository
import com.nn.datastore.database.sipDevice.repository.ProxyRepository
import com.nn.datastore.database.site.repository.ProdSiteRepository
import com.nn.datastore.database.site.repository.SiteRepository
import com.nn.datastore.database.user.ProdUserRepository
import com.nn.datastore.database.user.UserRepository
import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserRepository
import com.nn.datastore.database.user.anonymous.ProdAnonymousDeviceUserRepository
import com.nn.datastore.database.user.general.GeneralUserRepository
import com.nn.datastore.database.user.general.ProdGeneralUserRepository
import com.nn.datastore.database.user.my2n.My2nUserRepository
import com.nn.datastore.database.user.my2n.ProdMy2nUserRepository
import com.nn.datastore.database.user.sip.ProdSipUserRepository
import com.nn.datastore.database.user.sip.SipUserRepository

import cz.ixnenia.android.my2nbase.log.UnifyLogger

/**
 * Method is used to initialize [LibDatabase] and its [DatabaseMock]
 *
 * @param context
 * @param logger UnifyLogger
 */
fun mockDatabase(
        context: Context,
        logger: UnifyLogger
): DatabaseMock {
    // An in-memory database keeps no file, so each call to mockDatabase starts empty;
    // OnCreateCallback runs when Room first opens the database and creates the tables, which
    // happens on first use rather than in build().
    val databaseMock = Room.inMemoryDatabaseBuilder(
            context,
            LibDatabase::class.java)
            .addCallback(OnCreateCallback(context, logger))
            .build()

    // The Room instance is passed as built; no DAO or repository exists until one of the
    // properties is read.
    return DatabaseMock(
            databaseMock,
            logger)
}

/**
 * As a data class, two mocks compare equal when they hold the same database and logger; the lazy
 * members take no part in equals.
 */
data class DatabaseMock constructor(
    private val database: LibDatabase,
    private val logger: UnifyLogger
) {
    // DAOs
    private val generalUserDao by lazy { database.generalUserDao() }
    /**
     * Each delegate calls its database accessor once and then hands the cached DAO to every
     * repository that uses it.
     */
    private val sipUserDao by lazy { database.sipUserDao() }
    private val my2nUserDao by lazy { database.my2nUserDao() }
    private val anonymousDeviceUserDao by lazy { database.anonymousDeviceUserDao() }
    /**
     * The repositories are given new-prefixed DAOs; the unprefixed callLogDao, snapshotDao,
     * dtmfEventDao and contactDao accessors are called only for the migration manager below.
     */
    private val deviceDao by lazy { database.newDeviceDao() }
    private val contactDao by lazy { database.newContactDao() }
    private val proxyDao by lazy { database.newProxyDao() }
    private val dtmfCodeDao by lazy { database.newDtmfCodeDao() }
    private val callLogDao by lazy { database.newCallLogDao() }
    private val dtmfEventDao by lazy { database.newDtmfEventDao() }
    private val snapshotDao by lazy { database.newSnapshotDao() }
    private val notificationDao by lazy { database.notificationDao() }
    private val debugSettingsDao by lazy { database.newDebugSettingsDao() }
    private val btDeviceDao by lazy { database.btDeviceDao() }
    private val locationDao by lazy { database.locationDao() }
    private val accessLogDao by lazy { database.accessLogDao() }
    private val siteDao by lazy { database.siteDao() }

    /**
     * Receives both the unprefixed and the new-prefixed DAOs for call logs, snapshots, DTMF events
     * and contacts, calling the database directly rather than using the cached fields; only
     * deviceRepository uses it.
     */
    private val legacyDataMigrationManager by lazy {
        LegacyDataMigrationManager(
            database.callLogDao(),
            database.snapshotDao(),
            database.dtmfEventDao(),
            database.contactDao(),
            database.newCallLogDao(),
            database.newContactDao(),
            database.newSnapshotDao(),
            database.newDtmfEventDao(),
            logger
        )
    }

    /**
     * Built as soon as the mock is constructed and shared by the SIP, my2n, anonymous, device,
     * contact, proxy and notification repositories.
     */
    private val transactionManager = ReactiveRoomTransactionManager(database)

    // Repositories
    val generalUserRepository: GeneralUserRepository by lazy { ProdGeneralUserRepository(generalUserDao, logger) }
    /**
     * Besides sipUserDao it gets the general user, device and proxy DAOs, because a SIP user is
     * stored with device and proxy data.
     */
    val sipUserRepository: SipUserRepository by lazy {
        ProdSipUserRepository(
            generalUserDao,
            sipUserDao,
            deviceDao,
            proxyDao,
            transactionManager,
            logger
        )
    }
    val my2nUserRepository: My2nUserRepository by lazy {
        ProdMy2nUserRepository(
            generalUserDao,
            my2nUserDao,
            transactionManager,
            logger
        )
    }
    /**
     * Private, so it can be reached only through userRepository.
     */
    private val anonymousDeviceUserRepository: AnonymousDeviceUserRepository by lazy {
        ProdAnonymousDeviceUserRepository(
            generalUserDao,
            anonymousDeviceUserDao,
            deviceDao,
            proxyDao,
            transactionManager,
            logger
        )
    }
    /**
     * Reading this creates the general, SIP, my2n and anonymous repositories, because all four
     * instances are passed in.
     */
    val userRepository: UserRepository by lazy {
        ProdUserRepository(
            generalUserRepository,
            sipUserRepository,
            my2nUserRepository,
            anonymousDeviceUserRepository
        )
    }
    /**
     * First access also builds legacyDataMigrationManager and with it the extra DAO accessors it
     * calls.
     */
    val deviceRepository: DeviceRepository by lazy {
        ProdDeviceRepository(
            deviceDao,
            generalUserDao,
            contactDao,
            dtmfCodeDao,
            legacyDataMigrationManager,
            transactionManager,
            logger
        )
    }
    val contactRepository: ContactRepository by lazy {
        ProdContactRepository(
            contactDao,
            transactionManager,
            logger
        )
    }
    val proxyRepository: ProxyRepository by lazy {
        ProdProxyRepository(
            proxyDao,
            transactionManager,
            logger
        )
    }
    val callLogRepository: CallLogRepository by lazy {
        ProdCallLogRepository(
            callLogDao,
            dtmfEventDao,
            snapshotDao,
            logger
        )
    }
    val notificationRepository: NotificationRepository by lazy {
        ProdNotificationRepository(
            notificationDao,
            transactionManager
        )
    }
    /**
     * Shares contactDao, callLogDao and dtmfEventDao with the contact and call-log repositories.
     */
    val debugRepository: DebugRepository by lazy {
        ProdDebugRepository(
            debugSettingsDao,
            contactDao,
            callLogDao,
            dtmfEventDao,
            logger
        )
    }
    val btDeviceRepository: BtDeviceRepository by lazy {
        ProdBtDeviceRepository(btDeviceDao)
    }
    /**
     * Gets the same btDeviceDao instance as btDeviceRepository.
     */
    val locationRepository: LocationRepository by lazy {
        ProdLocationRepository(locationDao, btDeviceDao)
    }
    val siteRepository: SiteRepository by lazy {
        ProdSiteRepository(siteDao)
    }
    val accessLogRepository: AccessLogRepository by lazy {
        ProdAccessLogRepository(accessLogDao)
    }

    /**
     * Closing discards the in-memory contents; DAOs and repositories already created keep
     * referring to the closed database.
     */
    fun close() {
        database.close()
    }
}
