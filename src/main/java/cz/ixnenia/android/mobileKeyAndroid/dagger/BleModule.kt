/*
 * Hilt module that builds the app-wide BLE layer. It creates Preferences-backed settings, an app
 * state monitor and the My2nApi, then passes the API's repositories into the BLE mediator and the
 * access log transfer facade. Dagger orders creation by parameters, so My2nApi, IBleSettings and
 * IAppStateMonitor exist before provideIBleMediator runs. Because every provider is @Singleton,
 * the mediator and the facade read their repositories from one shared My2nApi instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context
import cz.ixnenia.android.bleReliable.facade.IAppStateMonitor
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.bleReliable.shared.repository.AccessLogTransferFacadeInternal
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogTransferFacadeInternal
import cz.ixnenia.android.mobileKeyAndroid.AppStateMonitor
import cz.ixnenia.android.mobileKeyAndroid.BleSettings
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.migration.provideMy2nApiModule
import cz.ixnenia.android.my2nApi.interfaces.My2nApi
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class BleModule {

    @Provides
    @Singleton
    fun provideIBleSettings(preferences: Preferences): IBleSettings {
        return BleSettings(preferences)
    }

    @Provides
    @Singleton
    fun provideAppStateMonitor(): IAppStateMonitor {
        return AppStateMonitor()
    }

    @Provides
    @Singleton
    fun doProvideMy2nApiModule(@ApplicationContext context: Context): My2nApi = provideMy2nApiModule(context)

    /**
     * The arguments to createInstance are positional, so reordering them here must follow its
     * parameter list.
     */
    @Singleton
    @Provides
    fun provideIBleMediator(
        @ApplicationContext context: Context,
        api: My2nApi,
        bleSettings: IBleSettings,
        appStateMonitor: IAppStateMonitor,
    ): IBleMediator = IBleMediator.createInstance(
        context,
        bleSettings,
        appStateMonitor,
        api.locationRepository,
        api.btDeviceRepository,
        api.accessLogRepository,
        api.siteRepository,
    )

    @Provides
    @Singleton
    fun provideAccessLogTransferFacadeInternal(
        api: My2nApi
    ): IAccessLogTransferFacadeInternal {
        // Uses the same accessLogRepository and btDeviceRepository accessors that the mediator
        // receives, both read from the singleton My2nApi.
        return AccessLogTransferFacadeInternal(
            api.accessLogRepository,
            api.btDeviceRepository
        )
    }
}
