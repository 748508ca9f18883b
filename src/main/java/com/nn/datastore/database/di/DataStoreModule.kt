/*
 * Wires the data-store layer into Dagger. It creates one LibDatabase from the supplied Context and
 * logger, pulls every DAO from that database, and binds each repository interface to a Prod
 * implementation built from those DAOs. Every provider is @Singleton, so the component keeps one
 * instance of each, and repositories that ask for the same DAO or for the RoomTransactionManager
 * receive the same object. Two DAO families coexist, current and legacy, which share simple class
 * names and differ only by package; the legacy ones feed only LegacyDataMigrationManager. Callers
 * need no call order, because Dagger builds the graph from the parameter and return types.
 */
package com.nn.datastore.database.di

import android.content.Context

import com.nn.datastore.database.LibDatabase
import com.nn.datastore.database.accessLog.AccessLogDao
import com.nn.datastore.database.accessLog.repository.AccessLogRepository
import com.nn.datastore.database.accessLog.repository.ProdAccessLogRepository
import com.nn.datastore.database.btDevice.BtDeviceDao
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import com.nn.datastore.database.btDevice.repository.ProdBtDeviceRepository
import com.nn.datastore.database.calllog.dao.CallLogDao
import com.nn.datastore.database.calllog.dao.DtmfEventDao
import com.nn.datastore.database.calllog.dao.SnapshotDao
import com.nn.datastore.database.calllog.repository.CallLogRepository
import com.nn.datastore.database.calllog.repository.ProdCallLogRepository
import com.nn.datastore.database.contact.dao.ContactDao
import com.nn.datastore.database.contact.dao.DtmfCodeDao
import com.nn.datastore.database.contact.repository.ContactRepository
import com.nn.datastore.database.contact.repository.ProdContactRepository
import com.nn.datastore.database.debug.dao.DebugSettingsDao
import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.debug.repository.ProdDebugRepository
import com.nn.datastore.database.location.LocationDao
import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.location.repository.ProdLocationRepository
import com.nn.datastore.database.manager.ReactiveRoomTransactionManager
import com.nn.datastore.database.manager.RoomTransactionManager
import com.nn.datastore.database.notification.repository.NotificationRepository
import com.nn.datastore.database.notification.repository.ProdNotificationRepository
import com.nn.datastore.database.sipDevice.dao.DeviceDao
import com.nn.datastore.database.sipDevice.dao.ProxyDao
import com.nn.datastore.database.sipDevice.legacy.LegacyDataMigrationManager
import com.nn.datastore.database.sipDevice.repository.DeviceRepository
import com.nn.datastore.database.sipDevice.repository.ProdDeviceRepository
import com.nn.datastore.database.sipDevice.repository.ProdProxyRepository
import com.nn.datastore.database.sipDevice.repository.ProxyRepository
import com.nn.datastore.database.site.dao.SiteDao
import com.nn.datastore.database.site.repository.ProdSiteRepository
import com.nn.datastore.database.site.repository.SiteRepository
import com.nn.datastore.database.user.ProdUserRepository
import com.nn.datastore.database.user.UserRepository
import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserDao
import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserRepository
import com.nn.datastore.database.user.anonymous.ProdAnonymousDeviceUserRepository
import com.nn.datastore.database.user.general.GeneralUserDao
import com.nn.datastore.database.user.general.GeneralUserRepository
import com.nn.datastore.database.user.general.ProdGeneralUserRepository
import com.nn.datastore.database.user.my2n.My2nUserDao
import com.nn.datastore.database.user.my2n.My2nUserRepository
import com.nn.datastore.database.user.my2n.ProdMy2nUserRepository
import com.nn.datastore.database.user.sip.ProdSipUserRepository
import com.nn.datastore.database.user.sip.SipUserDao
import com.nn.datastore.database.user.sip.SipUserRepository

import cz.ixnenia.android.my2nbase.log.UnifyLogger

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The module has constructor arguments, so Dagger cannot create it alone; an instance must be
 * handed to the component. Its context is used only to create the database, and unifyLogger goes
 * to the database and to each repository built with it.
 */
@Module
class DataStoreModule(
    private val context: Context,
    private val unifyLogger: UnifyLogger
) {
    /**
     * This is the root of the graph: every DAO and the transaction manager below come from the
     * single database returned here. It is the only public provider; all others are internal.
     */
    @Provides
    @Singleton
    fun provideSdkDatabase(): LibDatabase =
        LibDatabase.create(context, unifyLogger)

    /**
     * Binding is by return type, not method name, so every request for GeneralUserDao gets this
     * instance. The general, sip, My2n and anonymous user repositories and the device repository
     * all share it.
     */
    @Provides
    @Singleton
    internal fun provideUserDao(libDatabase: LibDatabase): GeneralUserDao = libDatabase.generalUserDao()

    @Provides
    @Singleton
    internal fun provideSipUserDao(libDatabase: LibDatabase): SipUserDao = libDatabase.sipUserDao()

    @Provides
    @Singleton
    internal fun provideMy2nUserDao(libDatabase: LibDatabase): My2nUserDao = libDatabase.my2nUserDao()

    @Provides
    @Singleton
    internal fun provideAnonymousDeviceUserDao(libDatabase: LibDatabase): AnonymousDeviceUserDao = libDatabase.anonymousDeviceUserDao()

    /**
     * These are the current DAO accessors. The legacy DAOs with the same simple names come from
     * different LibDatabase accessors further down, so swapping an accessor here would hand
     * repositories the other DAO family.
     */
    @Provides
    @Singleton
    internal fun provideDeviceDao(libDatabase: LibDatabase): DeviceDao = libDatabase.newDeviceDao()

    @Provides
    @Singleton
    internal fun provideContactDao(libDatabase: LibDatabase): ContactDao = libDatabase.newContactDao()

    @Provides
    @Singleton
    internal fun provideProxyDao(libDatabase: LibDatabase): ProxyDao = libDatabase.newProxyDao()

    @Provides
    @Singleton
    internal fun provideDtmfCodeDao(libDatabase: LibDatabase): DtmfCodeDao = libDatabase.newDtmfCodeDao()

    @Provides
    @Singleton
    internal fun provideSnapshotDao(libDatabase: LibDatabase): SnapshotDao = libDatabase.newSnapshotDao()

    /**
     * The current DTMF event DAO is shared by the call-log repository, the debug repository and
     * the migration manager.
     */
    @Provides
    @Singleton
    internal fun provideDtmfEventDao(libDatabase: LibDatabase): DtmfEventDao = libDatabase.newDtmfEventDao()

    @Provides
    @Singleton
    internal fun provideCallLogDao(libDatabase: LibDatabase): CallLogDao = libDatabase.newCallLogDao()

    @Provides
    @Singleton
    internal fun provideDebugSettingsDao(libDatabase: LibDatabase): DebugSettingsDao = libDatabase.newDebugSettingsDao()

    /**
     * The location repository is the only consumer of this DAO here.
     */
    @Provides
    @Singleton
    internal fun provideLocationDao(libDatabase: LibDatabase): LocationDao = libDatabase.locationDao()

    @Provides
    @Singleton
    internal fun provideSiteDao(libDatabase: LibDatabase): SiteDao = libDatabase.siteDao()

    @Provides
    @Singleton
    internal fun provideBtDeviceDao(libDatabase: LibDatabase): BtDeviceDao = libDatabase.btDeviceDao()

    @Provides
    @Singleton
    internal fun provideAccessLogDao(libDatabase: LibDatabase): AccessLogDao = libDatabase.accessLogDao()

    /**
     * The module's own logger is passed in directly rather than injected. The location, site,
     * Bluetooth device and access-log repositories below receive no logger.
     */
    @Provides
    @Singleton
    internal fun provideGeneralUserRepository(
        generalUserDao: GeneralUserDao,
    ): GeneralUserRepository =
        ProdGeneralUserRepository(generalUserDao, unifyLogger)

    /**
     * Besides the general and sip user DAOs, this repository gets the device and proxy DAOs and
     * the shared RoomTransactionManager, which wraps the same database those DAOs come from.
     */
    @Provides
    @Singleton
    internal fun provideSipUserRepository(
        generalUserDao: GeneralUserDao,
        sipUserDao: SipUserDao,
        deviceDao: DeviceDao,
        proxyDao: ProxyDao,
        roomTransactionManager: RoomTransactionManager
    ): SipUserRepository =
        ProdSipUserRepository(generalUserDao, sipUserDao, deviceDao, proxyDao, roomTransactionManager, unifyLogger)

    @Provides
    @Singleton
    internal fun provideMy2nUserRepository(
        generalUserDao: GeneralUserDao,
        my2nUserDao: My2nUserDao,
        roomTransactionManager: RoomTransactionManager
    ): My2nUserRepository =
        ProdMy2nUserRepository(generalUserDao, my2nUserDao, roomTransactionManager, unifyLogger)

    /**
     * It has the same dependency shape as the sip user repository, differing only in its
     * user-specific DAO.
     */
    @Provides
    @Singleton
    internal fun provideAnonymousDeviceUserRepository(
        generalUserDao: GeneralUserDao,
        anonymousDeviceUserDao: AnonymousDeviceUserDao,
        deviceDao: DeviceDao,
        proxyDao: ProxyDao,
        roomTransactionManager: RoomTransactionManager
    ): AnonymousDeviceUserRepository =
        ProdAnonymousDeviceUserRepository(generalUserDao, anonymousDeviceUserDao, deviceDao, proxyDao, roomTransactionManager, unifyLogger)

    /**
     * It composes the four user repositories. Because each is a singleton, the instances combined
     * here are the same ones injected directly elsewhere, so any state they hold is shared.
     */
    @Provides
    @Singleton
    internal fun provideUserRepository(
        generalUserRepository: GeneralUserRepository,
        sipUserRepository: SipUserRepository,
        my2nUserRepository: My2nUserRepository,
        anonymousDeviceUserRepository: AnonymousDeviceUserRepository
    ): UserRepository = ProdUserRepository(
        generalUserRepository, sipUserRepository, my2nUserRepository, anonymousDeviceUserRepository
    )

    /**
     * It uses the current call-log, DTMF event and snapshot DAOs; the legacy DAOs of the same
     * names go only to the migration manager.
     */
    @Provides
    @Singleton
    internal fun provideCallLogRepository(
        callLogDao: CallLogDao,
        dtmfEventDao: DtmfEventDao,
        snapshotDao: SnapshotDao
    ): CallLogRepository =
        ProdCallLogRepository(callLogDao, dtmfEventDao, snapshotDao, unifyLogger)

    /**
     * The contact DAO here is the same singleton the device and debug repositories receive.
     */
    @Provides
    @Singleton
    internal fun provideContactRepository(
        contactDao: ContactDao,
        transactionManager: RoomTransactionManager
    ): ContactRepository =
        ProdContactRepository(contactDao, transactionManager, unifyLogger)

    /**
     * This is the only repository that depends on LegacyDataMigrationManager, so creating it also
     * builds the four legacy DAOs. It combines the device, general user, contact and DTMF code
     * DAOs with the shared transaction manager.
     */
    @Provides
    @Singleton
    internal fun provideDeviceRepository(
        deviceDao: DeviceDao,
        generalUserDao: GeneralUserDao,
        contactDao: ContactDao,
        dtmfCodesDao: DtmfCodeDao,
        legacyDataMigrationManager: LegacyDataMigrationManager,
        transactionManager: RoomTransactionManager
    ): DeviceRepository =
        ProdDeviceRepository(
            deviceDao, generalUserDao, contactDao, dtmfCodesDao, legacyDataMigrationManager, transactionManager, unifyLogger
        )

    @Provides
    @Singleton
    internal fun provideProxyRepository(
        proxyDao: ProxyDao,
        roomTransactionManager: RoomTransactionManager
    ): ProxyRepository =
        ProdProxyRepository(proxyDao, roomTransactionManager, unifyLogger)

    /**
     * It reads the current contact, call-log and DTMF event DAOs, the same instances the contact
     * and call-log repositories use, and takes no transaction manager.
     */
    @Provides
    @Singleton
    internal fun provideDebugRepository(
        debugSettingsDao: DebugSettingsDao,
        contactDao: ContactDao,
        callLogDao: CallLogDao,
        dtmfEventDao: DtmfEventDao
    ): DebugRepository =
        ProdDebugRepository(debugSettingsDao, contactDao, callLogDao, dtmfEventDao, unifyLogger)

    /**
     * It shares BtDeviceDao with the Bluetooth device repository below.
     */
    @Provides
    @Singleton
    internal fun provideLocationRepository(
        locationDao: LocationDao,
        btDeviceDao: BtDeviceDao
    ): LocationRepository = ProdLocationRepository(locationDao, btDeviceDao)

    @Provides
    @Singleton
    internal fun provideSiteRepository(
        siteDao: SiteDao
    ): SiteRepository = ProdSiteRepository(siteDao)

    @Provides
    @Singleton
    internal fun provideBtDeviceRepository(
        btDeviceDao: BtDeviceDao
    ): BtDeviceRepository = ProdBtDeviceRepository(btDeviceDao)

    /**
     * It is built from its DAO alone, with no logger and no transaction manager.
     */
    @Provides
    @Singleton
    internal fun provideAccessLogRepository(
        accessLogDao: AccessLogDao
    ): AccessLogRepository = ProdAccessLogRepository(accessLogDao)

    /**
     * It wraps the same LibDatabase the DAOs come from. As a singleton, one manager is shared by
     * the sip, My2n, anonymous, contact, device, proxy and notification repositories.
     */
    @Provides
    @Singleton
    internal fun provideRoomTransactionManager(libDatabase: LibDatabase): RoomTransactionManager =
        ReactiveRoomTransactionManager(libDatabase)

    // Legacy Migration Providers
    @Provides
    @Singleton
    internal fun provideLegacyCallLogDao(libDatabase: LibDatabase): com.nn.datastore.database.legacy.dao.CallLogDao =
        libDatabase.callLogDao()

    /**
     * Legacy DAOs use fully qualified types because their simple names clash with the current
     * imports; Dagger keys them by these distinct types.
     */
    @Provides
    @Singleton
    internal fun provideLegacySnapshotDao(libDatabase: LibDatabase): com.nn.datastore.database.legacy.dao.SnapshotDao =
        libDatabase.snapshotDao()

    @Provides
    @Singleton
    internal fun provideLegacyDtmfEventDao(libDatabase: LibDatabase): com.nn.datastore.database.legacy.dao.DtmfEventDao =
        libDatabase.dtmfEventDao()

    /**
     * The legacy contact DAO comes from contactDao(), while the current one comes from
     * newContactDao().
     */
    @Provides
    @Singleton
    internal fun provideLegacyContactDao(libDatabase: LibDatabase): com.nn.datastore.database.legacy.dao.ContactDao =
        libDatabase.contactDao()

    /**
     * The notification DAO has no provider in this module. It is taken straight from the database
     * here, so this module offers no binding for it.
     */
    @Provides
    @Singleton
    internal fun provideNotificationRepository(
        libDatabase: LibDatabase,
        roomTransactionManager: RoomTransactionManager
    ): NotificationRepository =
        ProdNotificationRepository(libDatabase.notificationDao(), roomTransactionManager)

    /**
     * It receives both DAO families: the legacy ones from the fully qualified providers above and
     * the current ones from the earlier providers. The constructor takes the four legacy DAOs
     * first, then the current call log, contact, snapshot and DTMF event DAOs, with the logger
     * last.
     */
    @Provides
    @Singleton
    internal fun provideLegacyDataMigrationManager(
        oldCallLogDao: com.nn.datastore.database.legacy.dao.CallLogDao,
        oldSnapshotDao: com.nn.datastore.database.legacy.dao.SnapshotDao,
        oldDtmfEventDao: com.nn.datastore.database.legacy.dao.DtmfEventDao,
        oldContactDao: com.nn.datastore.database.legacy.dao.ContactDao,
        newCallLogDao: CallLogDao,
        newContactDao: ContactDao,
        newSnapshotDao: SnapshotDao,
        newDtmfEventDao: DtmfEventDao
    ): LegacyDataMigrationManager =
        LegacyDataMigrationManager(
            oldCallLogDao, oldSnapshotDao, oldDtmfEventDao, oldContactDao,
            newCallLogDao, newContactDao, newSnapshotDao, newDtmfEventDao,
            unifyLogger
        )
}
