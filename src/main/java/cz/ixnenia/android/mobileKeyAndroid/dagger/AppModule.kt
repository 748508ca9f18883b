/*
 * Wires the app-wide object graph for Hilt: each provider builds one instance per application
 * component, and every injection point of that type shares it. Preferences and IAnalytics sit near
 * the root: analytics is built from the preferences, the transfer analytics logger from analytics,
 * and the notification handlers from that logger, with Dagger creating each dependency before the
 * object that needs it. Most transfer use cases are bound to handlers that take only the shared
 * Preferences. The BLE-facing managers receive either the injected IBleMediator or one facade or
 * preference object read from it. Dagger matches providers by return type, so a method's name has
 * no effect on what it binds.
 */
package cz.ixnenia.android.mobileKeyAndroid.dagger

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context

import com.bridabex.android.appskeleton.BaseApp
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.mk.transfer.analytics.MkTransferAnalyticsLoggerImpl
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.uc.analytics.RecordNonFatalMkTransferExceptionOnFirebaseHandler
import cz.ixnenia.android.mk.transfer.uc.analytics.RecordNonFatalMkTransferExceptionOnFirebaseUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedRemotelyHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedRemotelyUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasScheduledMkTransferHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasScheduledMkTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferCompletedHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferCompletedUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedLocallyHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedLocallyUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedRemotelyHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedRemotelyUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferScheduledHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferScheduledUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetThereWasASuccessfulDataTransferHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetThereWasASuccessfulDataTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.WasThereASuccessfulDataTransferHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.WasThereASuccessfulDataTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayInstallOrUpdateMy2nAppNotificationHandler
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayStartTransferNotificationHandler
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayStartTransferNotificationUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayUseMy2nAppNotificationHandler
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayUseMy2nAppNotificationUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsHandler
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllOldMkAppNotificationsHandler
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllOldMkAppNotificationsUseCase
import cz.ixnenia.android.mk.transfer.uc.service.AreThereNoLocationsAndNoNfcDataToTransferHandler
import cz.ixnenia.android.mk.transfer.uc.service.AreThereNoLocationsAndNoNfcDataToTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.service.DoDisableAnyMkSdkProcessingHandler
import cz.ixnenia.android.mk.transfer.uc.service.DoDisableAnyMkSdkProcessingUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetAllBleLocationsUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableSettingsHandler
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableSettingsUseCase
import cz.ixnenia.android.mk.transfer.uc.view.AreThereConfiguredWidgetsHandler
import cz.ixnenia.android.mk.transfer.uc.view.AreThereConfiguredWidgetsUseCase
import cz.ixnenia.android.mk.transfer.uc.view.GetOverlayLastSeenMkTransferFeatureStateHandler
import cz.ixnenia.android.mk.transfer.uc.view.GetOverlayLastSeenMkTransferFeatureStateUseCase
import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase
import cz.ixnenia.android.mk.transfer.uc.view.ObserveTransferFeatureStartDateReachedHandler
import cz.ixnenia.android.mk.transfer.uc.view.ObserveTransferFeatureStartDateReachedUseCase
import cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateHandler
import cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateUseCase
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository
import cz.ixnenia.android.mobileKeyAndroid.shared.Analytics
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import cz.ixnenia.android.mobileKeyAndroid.shared.IOpeningDataStorage
import cz.ixnenia.android.mobileKeyAndroid.shared.OpeningDataStorage
import cz.ixnenia.android.mobileKeyAndroid.shared.dto.AppMediator
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.AppConfigurationManager
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.DeviceStatisticsLogger
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.DevicesAroundAnalyticsManager
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.FeaturesChecker
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IAppConfigurationManager
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IDeviceStatisticsLogger
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IDevicesAroundAnalyticsManager
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IReportFormManager
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.ReportFormManager
import cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.DebugDataSender
import cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.IDebugDataSender
import cz.ixnenia.android.mobileKeyAndroid.widget.WidgetStateHolder

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

/**
 * Module providing app-wide singleton dependencies.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppModule {
    /**
     * Reads BaseApp.instance when this manager is first requested, so that instance must already
     * exist by then. Because the result is scoped as a singleton, every later injection gets the
     * manager captured at that first call, even if BaseApp.instance.fragmentManager is reassigned
     * afterwards.
     */
    @Singleton
    @Provides
    fun provideFragmentManager(): BaseFragmentManager = BaseApp.instance.fragmentManager

    /**
     * Built with the application context, so the single Preferences object does not keep any
     * activity alive. Most of the providers below take this same instance, so the handlers they
     * build share one Preferences object rather than each creating their own.
     */
    @Singleton
    @Provides
    fun providePreferences(@ApplicationContext context: Context): Preferences =
        Preferences(context)

    /**
     * Built with no arguments, so Dagger can create it at any point without first building another
     * dependency.
     */
    @Singleton
    @Provides
    fun provideAppMediator(): AppMediator = AppMediator()

    /**
     * The method name says devices holder, but Dagger binds by return type, so this supplies
     * WidgetStateHolder. It receives the same IAnalytics singleton as the other analytics
     * consumers in this module.
     */
    @Singleton
    @Provides
    fun provideWidgetDevicesHolder(bleMediator: IBleMediator, analytics: IAnalytics): WidgetStateHolder =
        WidgetStateHolder(bleMediator, analytics)

    /**
     * Takes Preferences, so Dagger always builds Preferences first. The single instance is bound
     * to the IAnalytics interface, so consumers depend only on the interface and this line is the
     * one place that picks the Analytics implementation.
     */
    @Singleton
    @Provides
    fun provideAnalytics(@ApplicationContext context: Context, preferences: Preferences): IAnalytics =
        Analytics(context, preferences)

    /**
     * Shares both the mediator and the analytics singleton with WidgetStateHolder, so both objects
     * work on the same BLE mediator and the same analytics sink.
     */
    @Singleton
    @Provides
    fun provideDevicesAroundAnalyticsManager(bleMediator: IBleMediator, analytics: IAnalytics): IDevicesAroundAnalyticsManager =
        DevicesAroundAnalyticsManager(bleMediator, analytics)

    /**
     * Bound to the IFeaturesChecker interface, with the application context and the shared
     * Preferences passed in.
     */
    @Singleton
    @Provides
    fun provideFeaturesChecker(@ApplicationContext context: Context, preferences: Preferences): IFeaturesChecker =
        FeaturesChecker(context, preferences)

    /**
     * Only the mediator's deviceFacade is passed on, read once when the logger is first created;
     * the logger does not receive the rest of the mediator. Note that the constructor argument
     * order (facade, analytics, preferences) differs from this method's parameter order.
     */
    @Singleton
    @Provides
    fun provideDeviceStatisticsLogger(
        preferences: Preferences,
        analytics: IAnalytics,
        bleMediator: IBleMediator
    ): IDeviceStatisticsLogger =
        DeviceStatisticsLogger(bleMediator.deviceFacade, analytics, preferences)

    /**
     * preferences.applicationId is evaluated once, when the sender is first created, and passed as
     * its own argument in addition to the Preferences object itself.
     */
    @Singleton
    @Provides
    fun provideDebugDataSender(analytics: IAnalytics, preferences: Preferences): IDebugDataSender =
        DebugDataSender(preferences.applicationId, preferences, analytics)

    /**
     * Needs only the application context, so it does not depend on any other binding from this
     * module.
     */
    @Singleton
    @Provides
    fun provideAppConfigurationManager(@ApplicationContext context: Context): IAppConfigurationManager =
        AppConfigurationManager(context)

    /**
     * Built with no arguments. The same instance is later handed to ReportFormManager, so anything
     * stored through IOpeningDataStorage elsewhere is visible to that manager.
     */
    @Singleton
    @Provides
    fun provideOpeningDataStorage(): IOpeningDataStorage =
        OpeningDataStorage()

    /**
     * From the mediator only accessLogFacade is passed on, read at first creation. The
     * opening-data storage argument is the singleton from the provider above, so Dagger builds
     * that storage before the report form manager.
     */
    @Singleton
    @Provides
    fun provideReportFormManager(
        @ApplicationContext context: Context,
        bleMediator: IBleMediator,
        openingDataStorage: IOpeningDataStorage
    ): IReportFormManager =
        ReportFormManager(context, bleMediator.accessLogFacade, openingDataStorage)

    /**
     * The method name says started, but the bound type is HasScheduledMkTransferUseCase; Dagger
     * uses the return type, so the name cannot change which binding this is.
     */
    @Singleton
    @Provides
    fun provideHasStartedMkTransferUseCase(preferences: Preferences): HasScheduledMkTransferUseCase =
        HasScheduledMkTransferHandler(preferences)

    /**
     * Likewise binds SetMkTransferScheduledUseCase despite the started wording in the method name.
     * The handler receives the same Preferences instance as the matching Has handler above.
     */
    @Singleton
    @Provides
    fun provideSetMkTransferStartedUseCase(preferences: Preferences): SetMkTransferScheduledUseCase =
        SetMkTransferScheduledHandler(preferences)

    /**
     * Each of the kickoff Has/Set pairs from here on gets its handler from the same Preferences
     * singleton as its partner, so both sides of a pair work on one shared Preferences object.
     */
    @Singleton
    @Provides
    fun provideHasCompletedMkTransferUseCase(preferences: Preferences): HasCompletedMkTransferUseCase =
        HasCompletedMkTransferHandler(preferences)

    @Singleton
    @Provides
    fun provideSetMkTransferCompletedUseCase(preferences: Preferences): SetMkTransferCompletedUseCase =
        SetMkTransferCompletedHandler(preferences)

    @Singleton
    @Provides
    fun provideHasMkTransferProcedureStartedLocallyUseCase(preferences: Preferences): HasMkTransferProcedureStartedLocallyUseCase =
        HasMkTransferProcedureStartedLocallyHandler(preferences)

    @Singleton
    @Provides
    fun provideSetMkTransferProcedureStartedLocallyUseCase(preferences: Preferences): SetMkTransferProcedureStartedLocallyUseCase =
        SetMkTransferProcedureStartedLocallyHandler(preferences)

    /**
     * The method name contains Manual, but the bound type is
     * HasMkTransferProcedureStartedRemotelyUseCase.
     */
    @Singleton
    @Provides
    fun provideHasManualMkTransferProcedureStartedRemotelyUseCase(preferences: Preferences): HasMkTransferProcedureStartedRemotelyUseCase =
        HasMkTransferProcedureStartedRemotelyHandler(preferences)

    @Singleton
    @Provides
    fun provideSetMkTransferProcedureStartedRemotelyUseCase(preferences: Preferences): SetMkTransferProcedureStartedRemotelyUseCase =
        SetMkTransferProcedureStartedRemotelyHandler(preferences)

    @Singleton
    @Provides
    fun provideWasThereASuccessfulDataTransferUseCase(preferences: Preferences): WasThereASuccessfulDataTransferUseCase =
        WasThereASuccessfulDataTransferHandler(preferences)

    @Singleton
    @Provides
    fun provideSetThereWasASuccessfulDataTransferUseCase(preferences: Preferences): SetThereWasASuccessfulDataTransferUseCase =
        SetThereWasASuccessfulDataTransferHandler(preferences)

    /**
     * Binds DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase, the return type, even
     * though the method name says update. Needs MkTransferAnalyticsLogger, so Dagger builds the
     * chain Preferences, then IAnalytics, then that logger, before this handler.
     */
    @Singleton
    @Provides
    fun provideDisplayUpdateMkNotificationUseCase(
        @ApplicationContext context: Context,
        analyticsLogger: MkTransferAnalyticsLogger
    ): DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase =
        DisplayInstallOrUpdateMy2nAppNotificationHandler(context, analyticsLogger)

    /**
     * Uses the same shared analytics logger as the other notification handlers, so their events
     * all go through one logger instance.
     */
    @Singleton
    @Provides
    fun provideDisplayStartTransferNotificationUseCase(
        @ApplicationContext context: Context,
        analyticsLogger: MkTransferAnalyticsLogger
    ): DisplayStartTransferNotificationUseCase =
        DisplayStartTransferNotificationHandler(context, analyticsLogger)

    @Singleton
    @Provides
    fun provideDisplayUseMy2nAppNotificationUseCase(
        @ApplicationContext context: Context,
        analyticsLogger: MkTransferAnalyticsLogger
    ): DisplayUseMy2nAppNotificationUseCase =
        DisplayUseMy2nAppNotificationHandler(context, analyticsLogger)

    /**
     * Needs only the application context, with no analytics logger, unlike the display handlers
     * above.
     */
    @Singleton
    @Provides
    fun provideHideAllMkTransferNotificationsUseCase(@ApplicationContext context: Context): HideAllMkTransferNotificationsUseCase =
        HideAllMkTransferNotificationsHandler(context)

    @Singleton
    @Provides
    fun provideHideAllOldMkAppNotificationsUseCase(@ApplicationContext context: Context): HideAllOldMkAppNotificationsUseCase =
        HideAllOldMkAppNotificationsHandler(context)

    /**
     * Combines the shared Preferences with the injected GetAllBleLocationsUseCase. Because this is
     * a singleton, the same use case instance is reused on every call.
     */
    @Singleton
    @Provides
    fun provideAreThereNoLocationsToTransferUseCase(
        preferences: Preferences,
        getAllBleLocationsUseCase: GetAllBleLocationsUseCase
    ): AreThereNoLocationsAndNoNfcDataToTransferUseCase =
        AreThereNoLocationsAndNoNfcDataToTransferHandler(preferences, getAllBleLocationsUseCase)

    /**
     * Passes the mediator's proximityPreferences, read once at creation, rather than the whole
     * mediator.
     */
    @Singleton
    @Provides
    fun provideGetTransferableSettingsUseCase(
        preferences: Preferences,
        bleMediator: IBleMediator
    ): GetTransferableSettingsUseCase =
        GetTransferableSettingsHandler(preferences, bleMediator.proximityPreferences)

    /**
     * Both the Get and Set overlay handlers receive the one Preferences singleton, so they work on
     * the same Preferences object.
     */
    @Singleton
    @Provides
    fun provideGetOverlayLastSeenMkTransferFeatureStateUseCase(
        preferences: Preferences
    ): GetOverlayLastSeenMkTransferFeatureStateUseCase =
        GetOverlayLastSeenMkTransferFeatureStateHandler(preferences)

    @Singleton
    @Provides
    fun provideSetOverlayLastSeenMkTransferFeatureStateUseCase(
        preferences: Preferences
    ): SetOverlayLastSeenMkTransferFeatureStateUseCase =
        SetOverlayLastSeenMkTransferFeatureStateHandler(preferences)

    /**
     * The only provider here that depends on IWidgetRepository; the handler gets whichever
     * repository instance Dagger injects.
     */
    @Singleton
    @Provides
    fun provideAreThereConfiguredWidgetsUseCase(
        widgetRepository: IWidgetRepository
    ): AreThereConfiguredWidgetsUseCase =
        AreThereConfiguredWidgetsHandler(widgetRepository)

    /**
     * Wraps the injected ObserveMkTransferFeatureStateUseCase, so Dagger must resolve that use
     * case before it can build this handler.
     */
    @Singleton
    @Provides
    fun provideObserveTransferFeatureStartDateReachedUseCase(
        observeMkTransferFeatureStateUseCase: ObserveMkTransferFeatureStateUseCase
    ): ObserveTransferFeatureStartDateReachedUseCase =
        ObserveTransferFeatureStartDateReachedHandler(observeMkTransferFeatureStateUseCase)

    /**
     * Unlike the other BLE-facing providers, this one passes the whole mediator instead of a
     * single facade taken from it.
     */
    @Singleton
    @Provides
    fun provideDoDisableAnyMkSdkProcessingUseCase(
        @ApplicationContext context: Context,
        bleMediator: IBleMediator
    ): DoDisableAnyMkSdkProcessingUseCase =
        DoDisableAnyMkSdkProcessingHandler(context, bleMediator)

    /**
     * Sits between IAnalytics and the notification handlers in the dependency chain, and every
     * handler that takes MkTransferAnalyticsLogger receives this one instance.
     */
    @Singleton
    @Provides
    fun provideMkTransferAnalyticsLogger(analytics: IAnalytics): MkTransferAnalyticsLogger =
        MkTransferAnalyticsLoggerImpl(analytics)

    /**
     * Has no constructor arguments, so it needs no other binding from this module.
     */
    @Singleton
    @Provides
    fun provideRecordNonFatalMkTransferExceptionOnFirebaseUseCase():
            RecordNonFatalMkTransferExceptionOnFirebaseUseCase =
        RecordNonFatalMkTransferExceptionOnFirebaseHandler()
}
