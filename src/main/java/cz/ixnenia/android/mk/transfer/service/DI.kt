/*
 * Hilt module that wires the transfer feature into the app-wide singleton graph: it exposes the
 * target app's name and package plus three remote config key strings under @Named qualifiers, and
 * binds each use-case interface to its handler class. Providers feed one another through
 * parameters: the BLE locations use case feeds the transferable-locations use case, and the
 * proactive self-disable use case is injected into both the notification worker action use case
 * and the service controller. Every provider is @Singleton, so all consumers of a binding share
 * one instance per application component. Hilt resolves the build order from the parameter types,
 * so no call order is required here.
 */
package cz.ixnenia.android.mk.transfer.service

import android.content.Context

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogTransferFacadeInternal
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.logger.ProdMkTransferLogger
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.service.resolver.receiver.MkTransferAppInstallBroadcastReceiver
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetPermissionScreenItemsForMkTransferHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetPermissionScreenItemsForMkTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.IsUserConsentGrantedAtTimestampStillValidUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferCompletedUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedRemotelyUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetThereWasASuccessfulDataTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.AreNotificationsEnabledHandler
import cz.ixnenia.android.mk.transfer.uc.notification.AreNotificationsEnabledUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayUseMy2nAppNotificationUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionHandler
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.GetWorkerActionByTransferSupportUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllOldMkAppNotificationsUseCase
import cz.ixnenia.android.mk.transfer.uc.receiver.RegisterInstallBroadcastReceiverHandler
import cz.ixnenia.android.mk.transfer.uc.receiver.RegisterInstallBroadcastReceiverUseCase
import cz.ixnenia.android.mk.transfer.uc.receiver.UnregisterInstallBroadcastReceiverHandler
import cz.ixnenia.android.mk.transfer.uc.receiver.UnregisterInstallBroadcastReceiverUseCase
import cz.ixnenia.android.mk.transfer.uc.service.AreThereNoLocationsAndNoNfcDataToTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.service.DoDisableAnyMkSdkProcessingUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetAllBleLocationsHandler
import cz.ixnenia.android.mk.transfer.uc.service.GetAllBleLocationsUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableAccessHistoryHandler
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableAccessHistoryUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableDevicesHandler
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableDevicesUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableLocationsHandler
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableLocationsUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableSettingsUseCase
import cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleHandler
import cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleUseCase
import cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateUseCase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

/**
 * Installed in SingletonComponent, so these bindings live as long as the application and can be
 * injected anywhere in the app.
 */
@Module
@InstallIn(SingletonComponent::class)
object DI {

    //region name of the target "mk transfer" application
    @Provides
    @Singleton
    @Named("TargetMkTransferAppName")
    fun provideTargetMkTransferAppName(): String {
        // Several plain String bindings exist in this module, and only the @Named qualifier tells
        // them apart. Injection sites must repeat the exact qualifier text, or Dagger reports a
        // missing binding at compile time.
        return MY2N_APP_NAME
    }

    @Provides
    @Singleton
    @Named("TargetMkTransferAppPackageName")
    fun provideTargetMkTransferAppPackageName(): String {
        // Returns the package identifier of the target app, which consumers can compare against
        // installed or newly installed packages.
        return MY2N_APP_PACKAGE_NAME
    }
    //endregion

    //region transfer-feature-specific remote config keys
    @Provides
    @Singleton
    @Named("FeatureStartTimestampConfigKey")
    fun provideFeatureStartTimestampConfigKey(): String {
        // Provides only the key name, not its value. Consumers look the value up themselves from
        // whatever config source they read.
        return KEY_MK_TRANSFER_FEATURE_ACTIVATE_RELATIVE_START_TIMESTAMP
    }

    @Provides
    @Singleton
    @Named("MinVersionCodeRemoteConfigKey")
    fun provideMinVersionCodeRemoteConfigKey(): String {
        // Key of a minimum version code. Consumers use it to decide whether the installed target
        // app is new enough to support the transfer service.
        return KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT
    }

    @Provides
    @Singleton
    @Named("NotificationIntervalHoursConfigKey")
    fun provideNotificationIntervalHoursConfigKey(): String {
        // Key whose value is an interval in hours between notification displays.
        return KEY_MK_TRANSFER_FEATURE_NOTIFICATION_DISPLAY_INTERVAL_H
    }
    //endregion

    //region receiver-related uc
    //region register
    @Provides
    @Singleton
    fun provideRegisterAppInstallBroadcastReceiverUseCase(
        @ApplicationContext context: Context,
        appInstallBroadcastReceiver: MkTransferAppInstallBroadcastReceiver,
    ): RegisterInstallBroadcastReceiverUseCase {
        // Registration needs a Context to register the receiver against. The application context
        // is used because it lives as long as this singleton handler.
        return RegisterInstallBroadcastReceiverHandler(
            context,
            appInstallBroadcastReceiver,
        )
    }
    //endregion

    //region unregister
    @Provides
    @Singleton
    fun provideUnregisterAppInstallBroadcastReceiverUseCase(
        @ApplicationContext context: Context,
        appInstallBroadcastReceiver: MkTransferAppInstallBroadcastReceiver,
    ): UnregisterInstallBroadcastReceiverUseCase {
        // Android unregisters a receiver only if it is the same instance that was registered, so
        // this handler and the register handler must be given one shared receiver instance for the
        // pair to work.
        return UnregisterInstallBroadcastReceiverHandler(
            context,
            appInstallBroadcastReceiver,
        )
    }
    //endregion
    //endregion

    //region mk transfer service related
    @Provides
    @Singleton
    fun provideMkTransferLogger(): MkTransferLogger {
        // The production logger is bound as the single MkTransferLogger, and every provider below
        // that takes a logger receives this same instance.
        return ProdMkTransferLogger()
    }

    @Provides
    @Singleton
    fun provideProactivelyDisableItselfIfPossibleUseCase(
        logger: MkTransferLogger,
        notifier: MkTransferFeatureStateNotifier,
        areThereNoLocationsAndNoNfcDataToTransferUseCase: AreThereNoLocationsAndNoNfcDataToTransferUseCase,
        setMkTransferCompletedUseCase: SetMkTransferCompletedUseCase,
        setOverlayLastSeenMkTransferFeatureStateUseCase: SetOverlayLastSeenMkTransferFeatureStateUseCase,
        setThereWasASuccessfulDataTransferUseCase: SetThereWasASuccessfulDataTransferUseCase,
        doDisableAnyMkSdkProcessingUseCase: DoDisableAnyMkSdkProcessingUseCase,
        displayUseMy2nAppNotificationUseCase: DisplayUseMy2nAppNotificationUseCase,
        hideAllOldMkAppNotificationsUseCase: HideAllOldMkAppNotificationsUseCase,
    ): ProactivelyDisableSelfIfPossibleUseCase {
        // The handler is built from nine collaborators that check for data left to transfer,
        // record completion and state, disable the SDK, and show or hide notifications. This one
        // singleton is then injected into both the worker action provider and the service
        // controller.
        return ProactivelyDisableSelfIfPossibleHandler(
            logger,
            notifier,
            areThereNoLocationsAndNoNfcDataToTransferUseCase,
            setMkTransferCompletedUseCase,
            setOverlayLastSeenMkTransferFeatureStateUseCase,
            setThereWasASuccessfulDataTransferUseCase,
            doDisableAnyMkSdkProcessingUseCase,
            displayUseMy2nAppNotificationUseCase,
            hideAllOldMkAppNotificationsUseCase,
        )
    }

    @Provides
    @Singleton
    fun provideGetNotificationWorkerActionUseCase(
        logger: MkTransferLogger,
        analyticsLogger: MkTransferAnalyticsLogger,
        hasCompletedMkTransferUseCase: HasCompletedMkTransferUseCase,
        proactivelyDisableSelfIfPossibleUseCase: ProactivelyDisableSelfIfPossibleUseCase,
        getWorkerActionByTransferSupportUseCase: GetWorkerActionByTransferSupportUseCase,
        hideAllMkTransferNotificationsUseCase: HideAllMkTransferNotificationsUseCase,
    ): GetNotificationWorkerActionUseCase {
        // Receives the same singleton proactive self-disable use case produced above. It can
        // therefore consult it alongside the completion check when choosing a worker action.
        return GetNotificationWorkerActionHandler(
            logger,
            analyticsLogger,
            hasCompletedMkTransferUseCase,
            proactivelyDisableSelfIfPossibleUseCase,
            getWorkerActionByTransferSupportUseCase,
            hideAllMkTransferNotificationsUseCase,
        )
    }

    @Provides
    @Singleton
    fun provideAreNotificationsEnabledUseCase(@ApplicationContext context: Context): AreNotificationsEnabledUseCase {
        // Only the application context is needed, because checking whether notifications are
        // enabled is an app-level query.
        return AreNotificationsEnabledHandler(context)
    }

    @Provides
    @Singleton
    fun provideGetAllBleLocationsUseCase(
        bleMediator: IBleMediator,
    ): GetAllBleLocationsUseCase {
        // Wraps the BLE mediator, which is the source of the location list. The
        // transferable-locations provider below consumes this binding rather than the mediator
        // directly.
        return GetAllBleLocationsHandler(bleMediator)
    }

    @Provides
    @Singleton
    fun provideGetTransferableLocationsUseCase(
        logger: MkTransferLogger,
        getAllBleLocationsUseCase: GetAllBleLocationsUseCase,
    ): GetTransferableLocationsUseCase {
        // Layered on the all-locations use case, so any change to how BLE locations are fetched
        // also reaches the transferable set.
        return GetTransferableLocationsHandler(logger, getAllBleLocationsUseCase)
    }


    @Provides
    @Singleton
    fun provideGetTransferableDevicesUseCase(
        logger: MkTransferLogger,
        bleMediator: IBleMediator,
    ): GetTransferableDevicesUseCase {
        // Reads devices straight from the BLE mediator rather than going through the locations use
        // case.
        return GetTransferableDevicesHandler(logger, bleMediator)
    }

    @Provides
    @Singleton
    fun provideGetTransferableAccessHistoryUseCase(
        logger: MkTransferLogger,
        accessLogFacadeTransferInternal: IAccessLogTransferFacadeInternal,
    ): GetTransferableAccessHistoryUseCase {
        // Access history comes from the internal access-log transfer facade, not from the BLE
        // mediator.
        return GetTransferableAccessHistoryHandler(logger, accessLogFacadeTransferInternal)
    }

    @Provides
    @Singleton
    fun provideMkTransferServiceController(
        logger: MkTransferLogger,
        analyticsLogger: MkTransferAnalyticsLogger,
        hasCompletedMkTransferUseCase: HasCompletedMkTransferUseCase,
        proactivelyDisableSelfIfPossibleUseCase: ProactivelyDisableSelfIfPossibleUseCase,
        areNotificationsEnabledUseCase: AreNotificationsEnabledUseCase,
        getTransferableLocationsUseCase: GetTransferableLocationsUseCase,
        getTransferableDevicesUseCase: GetTransferableDevicesUseCase,
        getTransferableSettingsUseCase: GetTransferableSettingsUseCase,
        getTransferableAccessHistoryUseCase: GetTransferableAccessHistoryUseCase,
        hasMkTransferProcedureStartedLocallyUseCase: HasMkTransferProcedureStartedLocallyUseCase,
        isUserConsentGrantedAtTimestampStillValidUseCase: IsUserConsentGrantedAtTimestampStillValidUseCase,
        setMkTransferProcedureStartedRemotelyUseCase: SetMkTransferProcedureStartedRemotelyUseCase,
        hideAllMkTransferNotificationsUseCase: HideAllMkTransferNotificationsUseCase,
        areThereNoLocationsAndNoNfcDataToTransferUseCase: AreThereNoLocationsAndNoNfcDataToTransferUseCase,
    ): MkTransferServiceControllerApi {
        // Arguments are passed by position, so their order must match the controller constructor.
        // All fourteen parameter types differ, so a misordering fails to compile instead of
        // silently swapping dependencies. The controller is exposed only through
        // MkTransferServiceControllerApi.
        return MkTransferServiceController(
            logger,
            analyticsLogger,
            hasCompletedMkTransferUseCase,
            proactivelyDisableSelfIfPossibleUseCase,
            areNotificationsEnabledUseCase,
            getTransferableLocationsUseCase,
            getTransferableDevicesUseCase,
            getTransferableSettingsUseCase,
            getTransferableAccessHistoryUseCase,
            hasMkTransferProcedureStartedLocallyUseCase,
            isUserConsentGrantedAtTimestampStillValidUseCase,
            setMkTransferProcedureStartedRemotelyUseCase,
            hideAllMkTransferNotificationsUseCase,
            areThereNoLocationsAndNoNfcDataToTransferUseCase,
        )
    }

    @Provides
    @Singleton
    fun provideGetPermissionScreenItemsForMkTransferUseCase(): GetPermissionScreenItemsForMkTransferUseCase {
        // Has no dependencies, yet it is still scoped as a singleton, so one instance serves every
        // caller.
        return GetPermissionScreenItemsForMkTransferHandler()
    }
    //endregion
}
