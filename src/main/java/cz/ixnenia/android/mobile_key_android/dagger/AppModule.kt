/*
 * Provides the app-level services, most of them built from Preferences, the application Context or
 * the BLE mediator bound in BleModule. The fragment manager, preferences and context are supplied
 * by whoever constructs the module and are handed out as they are, while every other binding is
 * built on first request and then reused as a singleton. Several managers take facades of
 * IBleMediator, so BleModule must be installed in the same component.
 */
package cz.ixnenia.android.mobile_key_android.dagger

import android.content.Context
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.shared.Analytics
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics
import cz.ixnenia.android.mobile_key_android.shared.IOpeningDataStorage
import cz.ixnenia.android.mobile_key_android.shared.OpeningDataStorage
import cz.ixnenia.android.mobile_key_android.shared.dto.AppMediator
import cz.ixnenia.android.mobile_key_android.shared.manager.AppConfigurationManager
import cz.ixnenia.android.mobile_key_android.shared.manager.DeviceStatisticsLogger
import cz.ixnenia.android.mobile_key_android.shared.manager.DevicesAroundAnalyticsManager
import cz.ixnenia.android.mobile_key_android.shared.manager.FeaturesChecker
import cz.ixnenia.android.mobile_key_android.shared.manager.IAppConfigurationManager
import cz.ixnenia.android.mobile_key_android.shared.manager.IDeviceStatisticsLogger
import cz.ixnenia.android.mobile_key_android.shared.manager.IDevicesAroundAnalyticsManager
import cz.ixnenia.android.mobile_key_android.shared.manager.IFeaturesChecker
import cz.ixnenia.android.mobile_key_android.shared.manager.IReportFormManager
import cz.ixnenia.android.mobile_key_android.shared.manager.ReportFormManager
import cz.ixnenia.android.mobile_key_android.shared.realtimedb.DebugDataSender
import cz.ixnenia.android.mobile_key_android.shared.realtimedb.IDebugDataSender
import cz.ixnenia.android.mobile_key_android.widget.WidgetStateHolder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(
    private val baseFragmentManager: BaseFragmentManager,
    private val preferences: Preferences,
    private val context: Context
) {

    @Provides
    @Singleton
    fun provideFragmentManager(): BaseFragmentManager = baseFragmentManager

    @Provides
    @Singleton
    fun providePreferences(): Preferences = preferences

    @Provides
    @Singleton
    fun provideAppMediator(): AppMediator = AppMediator()

    /**
     * Depends on IBleMediator and IAnalytics from the graph, so creating it may first create the
     * BLE mediator.
     */
    @Provides
    @Singleton
    fun providewidgetDevicesHolder(
        bleMediator: IBleMediator,
        analytics: IAnalytics
    ): WidgetStateHolder = WidgetStateHolder(bleMediator, analytics)

    /**
     * Uses the module's preferences field directly; that is the same object the Preferences
     * binding returns.
     */
    @Provides
    @Singleton
    fun provideAnalytics(): IAnalytics = Analytics(context, preferences)

    @Provides
    @Singleton
    fun provideDevicesAroundAnalyticsManager(bleMediator: IBleMediator, analytics: IAnalytics): IDevicesAroundAnalyticsManager =
        DevicesAroundAnalyticsManager(bleMediator, analytics)

    @Provides
    @Singleton
    fun provideFeaturesChecker(): IFeaturesChecker = FeaturesChecker(context, preferences)

    /**
     * Only the mediator's deviceFacade is handed to the logger, together with the singleton
     * analytics.
     */
    @Provides
    @Singleton
    fun provideDeviceStatisticsLogger(
        analytics: IAnalytics,
        bleMediator: IBleMediator
    ): IDeviceStatisticsLogger =
        DeviceStatisticsLogger(bleMediator.deviceFacade, analytics, preferences)

    /**
     * applicationId is read once, when the sender is first created, so a later change in
     * Preferences does not reach this argument, though the sender also receives preferences
     * itself.
     */
    @Provides
    @Singleton
    fun provideDebugDataSender(analytics: IAnalytics): IDebugDataSender =
        DebugDataSender(preferences.applicationId, preferences, analytics)

    @Provides
    @Singleton
    fun provideAppConfigurationManager(): IAppConfigurationManager =
        AppConfigurationManager(context)

    @Provides
    @Singleton
    fun provideOpeningDataStorage(): IOpeningDataStorage = OpeningDataStorage()

    /**
     * Combines the mediator's access log facade with the shared opening data storage, the same
     * singleton every other injection point receives.
     */
    @Provides
    @Singleton
    fun provideReportFormManager(
        bleMediator: IBleMediator,
        openingDataStorage: IOpeningDataStorage
    ): IReportFormManager =
        ReportFormManager(context, bleMediator.accessLogFacade, openingDataStorage)
}
