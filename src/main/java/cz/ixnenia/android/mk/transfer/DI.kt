/*
 * Wires the transfer feature's object graph for Hilt, and every provider here is a @Singleton in
 * SingletonComponent, so each interface resolves to one shared instance for the whole application.
 * Remote config values flow from the Firebase wrapper into the remote config listener, which then
 * feeds the service support resolver, the schedule info handler and the notification interval
 * handler. Package manager queries go through PackageManagerWrapper into both resolvers, which
 * together back the install state use case handed to the install broadcast receiver. One
 * ProdMkTransferFeatureStateObserver is bound as both notifier and observer, so whatever is given
 * the notifier writes to the same object the view use cases observe.
 */
package cz.ixnenia.android.mk.transfer

import android.content.Context

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController
import cz.ixnenia.android.mk.transfer.async.ProdMkTransferAsyncController
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener
import cz.ixnenia.android.mk.transfer.config.ProdMkTransferServiceRemoteConfigListener
import cz.ixnenia.android.mk.transfer.config.wrapper.FirebaseRemoteConfigWrapper
import cz.ixnenia.android.mk.transfer.config.wrapper.ProdFirebaseRemoteConfigWrapper
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateObserver
import cz.ixnenia.android.mk.transfer.observer.ProdMkTransferFeatureStateObserver
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferAppInstallationResolver
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportResolver
import cz.ixnenia.android.mk.transfer.service.resolver.ProdMkTransferAppInstallationResolver
import cz.ixnenia.android.mk.transfer.service.resolver.ProdMkTransferRcAwareServiceSupportResolver
import cz.ixnenia.android.mk.transfer.service.resolver.receiver.MkTransferAppInstallBroadcastReceiver
import cz.ixnenia.android.mk.transfer.service.resolver.wrapper.PackageManagerWrapper
import cz.ixnenia.android.mk.transfer.service.resolver.wrapper.ProdPackageManagerWrapper
import cz.ixnenia.android.mk.transfer.uc.kickoff.CancelSchedulingWorkerHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.CancelSchedulingWorkerUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetCurrentMkTransferFeatureStateHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetCurrentMkTransferFeatureStateUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetPermissionScreenItemsForMkTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduledInfoHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasScheduledMkTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.IsUserConsentGrantedAtTimestampStillValidHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.IsUserConsentGrantedAtTimestampStillValidUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.ScheduleNotificationWorkerHandler
import cz.ixnenia.android.mk.transfer.uc.kickoff.ScheduleNotificationWorkerUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferScheduledUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.CancelNotificationWorkerHandler
import cz.ixnenia.android.mk.transfer.uc.notification.CancelNotificationWorkerUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationDisplayIntervalHandler
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationDisplayIntervalUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.GetWorkerActionByTransferSupportHandler
import cz.ixnenia.android.mk.transfer.uc.notification.GetWorkerActionByTransferSupportUseCase
import cz.ixnenia.android.mk.transfer.uc.receiver.MkTransferAppInstallStateChangedHandler
import cz.ixnenia.android.mk.transfer.uc.receiver.MkTransferAppInstallStateChangedUseCase
import cz.ixnenia.android.mk.transfer.uc.receiver.RegisterInstallBroadcastReceiverUseCase
import cz.ixnenia.android.mk.transfer.uc.receiver.UnregisterInstallBroadcastReceiverUseCase
import cz.ixnenia.android.mk.transfer.uc.view.GetNextMkTransferOverlayStateToBeShownHandler
import cz.ixnenia.android.mk.transfer.uc.view.GetNextMkTransferOverlayStateToBeShownUseCase
import cz.ixnenia.android.mk.transfer.uc.view.GetOverlayLastSeenMkTransferFeatureStateUseCase
import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateHandler
import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase
import cz.ixnenia.android.mk.transfer.uc.view.ShouldShowMkTransferBannerHandler
import cz.ixnenia.android.mk.transfer.uc.view.ShouldShowMkTransferBannerUseCase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DI {

    /**
     * Dagger keys this binding by its return type, not by the method name. The one controller is
     * shared by the remote config listener, both resolvers, the state notifier and the schedule
     * and consent handlers, so any threading or scheduling it applies is common to all of them.
     */
    @Provides
    @Singleton
    fun provideMkAsyncController(): MkTransferAsyncController {
        return ProdMkTransferAsyncController()
    }

    /**
     * This wrapper is the only FirebaseRemoteConfigWrapper in the graph, and the remote config
     * listener reads its values through it.
     */
    @Provides
    @Singleton
    fun provideFirebaseRemoteConfigWrapper(
        logger: MkTransferLogger
    ): FirebaseRemoteConfigWrapper {
        return ProdFirebaseRemoteConfigWrapper(logger)
    }

    @Provides
    @Singleton
    fun provideMkTransferAppInstallBroadcastReceiver(
        @Named(TARGET_MK_TRANSFER_APP_NAME) mkTransferAppName: String,
        @Named(TARGET_MK_TRANSFER_APP_PACKAGE_NAME) mkTransferAppPackageName: String,
        logger: MkTransferLogger,
        mkTransferAppInstallStateChangedUseCase: MkTransferAppInstallStateChangedUseCase
    ): MkTransferAppInstallBroadcastReceiver {
        return MkTransferAppInstallBroadcastReceiver(
            mkTransferAppName,
            mkTransferAppPackageName,
            logger,
            mkTransferAppInstallStateChangedUseCase
        )
    }

    @Provides
    @Singleton
    fun provideMkTransferServiceRemoteConfigListener(
        @Named(FEATURE_START_TIMESTAMP_CONFIG_KEY) featureStartTimestampConfigKey: String,
        @Named(MIN_VERSION_CODE_REMOTE_CONFIG_KEY) minVersionCodeRemoteConfigKey: String,
        @Named(NOTIFICATION_INTERVAL_HOURS_CONFIG_KEY) notificationIntervalHoursConfigKey: String,
        logger: MkTransferLogger,
        asyncController: MkTransferAsyncController,
        firebaseRemoteConfigWrapper: FirebaseRemoteConfigWrapper,
        notifier: MkTransferFeatureStateNotifier,
    ): MkTransferServiceRemoteConfigListener {
        return ProdMkTransferServiceRemoteConfigListener(
            featureStartTimestampConfigKey,
            minVersionCodeRemoteConfigKey,
            notificationIntervalHoursConfigKey,
            logger,
            asyncController,
            firebaseRemoteConfigWrapper,
            notifier
        )
    }

    /**
     * The wrapper takes the application context's PackageManager once, at construction, together
     * with the app name. It does not receive the package name.
     */
    @Provides
    @Singleton
    fun providePackageManagerWrapper(
        @Named(TARGET_MK_TRANSFER_APP_NAME) mkTransferAppName: String,
        logger: MkTransferLogger,
        @ApplicationContext context: Context
    ): PackageManagerWrapper {
        return ProdPackageManagerWrapper(
            mkTransferAppName,
            logger,
            context.packageManager,
        )
    }

    /**
     * Hilt builds both resolvers, and through them the package manager wrapper and remote config
     * listener, before this handler exists. This lets an install event reaching it rely on every
     * collaborator already being constructed.
     */
    @Provides
    @Singleton
    fun provideMkTransferAppInstallStateChangedUseCase(
        @ApplicationContext context: Context,
        rcAwareServiceSupportResolver: MkTransferRcAwareServiceSupportResolver,
        appInstallationResolver: MkTransferAppInstallationResolver
    ): MkTransferAppInstallStateChangedUseCase {
        return MkTransferAppInstallStateChangedHandler(
            context,
            rcAwareServiceSupportResolver,
            appInstallationResolver
        )
    }

    /**
     * This resolver combines package lookups through the shared PackageManagerWrapper with remote
     * config values from the listener. It is the resolver behind both the install state handler
     * and the worker action handler.
     */
    @Provides
    @Singleton
    fun provideRemoteConfigAwareMkTransferServiceSupportResolver(
        @Named(TARGET_MK_TRANSFER_APP_NAME) mkTransferAppName: String,
        @Named(TARGET_MK_TRANSFER_APP_PACKAGE_NAME) mkTransferAppPackageName: String,
        logger: MkTransferLogger,
        packageManagerWrapper: PackageManagerWrapper,
        asyncController: MkTransferAsyncController,
        remoteConfigListener: MkTransferServiceRemoteConfigListener
    ): MkTransferRcAwareServiceSupportResolver {
        return ProdMkTransferRcAwareServiceSupportResolver(
            mkTransferAppName,
            mkTransferAppPackageName,
            logger,
            packageManagerWrapper,
            asyncController,
            remoteConfigListener
        )
    }

    /**
     * This resolver has the same inputs as the remote-config-aware one except for the listener.
     * Both resolvers share one PackageManagerWrapper and one async controller.
     */
    @Provides
    @Singleton
    fun provideMkTransferAppInstallationResolver(
        @Named(TARGET_MK_TRANSFER_APP_NAME) mkTransferAppName: String,
        @Named(TARGET_MK_TRANSFER_APP_PACKAGE_NAME) mkTransferAppPackageName: String,
        logger: MkTransferLogger,
        packageManagerWrapper: PackageManagerWrapper,
        asyncController: MkTransferAsyncController
    ): MkTransferAppInstallationResolver {
        return ProdMkTransferAppInstallationResolver(
            mkTransferAppName,
            mkTransferAppPackageName,
            logger,
            packageManagerWrapper,
            asyncController
        )
    }

    /**
     * The concrete class is ProdMkTransferFeatureStateObserver but is bound under the notifier
     * type. The observer binding below reuses this exact instance, so this provider is the only
     * place the object is built.
     */
    @Provides
    @Singleton
    fun provideMkTransferFeatureStateNotifier(
        @ApplicationContext context: Context,
        logger: MkTransferLogger,
        asyncController: MkTransferAsyncController
    ): MkTransferFeatureStateNotifier {
        return ProdMkTransferFeatureStateObserver(
            context,
            logger,
            asyncController
        )
    }

    /**
     * The provider returns the injected notifier instead of constructing a new object. A fresh
     * instance here would leave the observe, banner and overlay use cases watching an object
     * nobody notifies.
     */
    @Provides
    @Singleton
    fun provideMkTransferFeatureStateObserver(
        transferFeatureStateNotifier: MkTransferFeatureStateNotifier
    ): MkTransferFeatureStateObserver {
        return transferFeatureStateNotifier
    }

    /**
     * GetScheduledInfoHandler is bound as GetScheduleInfoUseCase, and the schedule info it
     * produces is drawn from the remote config listener.
     */
    @Provides
    @Singleton
    fun provideGetScheduleInfoUseCase(
        logger: MkTransferLogger,
        asyncController: MkTransferAsyncController,
        remoteConfigListener: MkTransferServiceRemoteConfigListener
    ): GetScheduleInfoUseCase {
        return GetScheduledInfoHandler(
            logger,
            asyncController,
            remoteConfigListener
        )
    }

    /**
     * The method name differs from the bound type, but Dagger matches on the
     * ScheduleNotificationWorkerUseCase return type. The handler needs only the application
     * context, which lives as long as the process, so this singleton never holds an Activity.
     */
    @Provides
    @Singleton
    fun provideScheduleTransferTimeUseCase(
        @ApplicationContext context: Context,
    ): ScheduleNotificationWorkerUseCase {
        return ScheduleNotificationWorkerHandler(
            context
        )
    }

    /**
     * Like the scheduling handler, this needs only the application context.
     */
    @Provides
    @Singleton
    fun provideCancelSchedulingWorkerUseCase(
        @ApplicationContext context: Context,
    ): CancelSchedulingWorkerUseCase {
        return CancelSchedulingWorkerHandler(
            context
        )
    }

    /**
     * The worker action is derived from the remote-config-aware support resolver, so it shifts
     * whenever remote config or the installed package changes what that resolver reports.
     */
    @Provides
    @Singleton
    fun provideGetWorkerActionByTransferSupportUseCase(
        @Named(TARGET_MK_TRANSFER_APP_NAME) mkTransferAppName: String,
        logger: MkTransferLogger,
        rcAwareServiceSupportResolver: MkTransferRcAwareServiceSupportResolver,
    ): GetWorkerActionByTransferSupportUseCase {
        return GetWorkerActionByTransferSupportHandler(
            mkTransferAppName,
            logger,
            rcAwareServiceSupportResolver
        )
    }

    /**
     * The display interval comes from the listener, which is built with the notification interval
     * hours key.
     */
    @Provides
    @Singleton
    fun provideGetNotificationDisplayIntervalUseCase(
        logger: MkTransferLogger,
        remoteConfigListener: MkTransferServiceRemoteConfigListener,
    ): GetNotificationDisplayIntervalUseCase {
        return GetNotificationDisplayIntervalHandler(
            logger,
            remoteConfigListener
        )
    }

    /**
     * This handler needs only the application context, matching the scheduling and
     * cancel-scheduling handlers.
     */
    @Provides
    @Singleton
    fun provideCancelNotificationWorkerUseCase(
        @ApplicationContext context: Context,
    ): CancelNotificationWorkerUseCase {
        return CancelNotificationWorkerHandler(
            context
        )
    }

    /**
     * The handler composes six use cases. Its schedule info input is the remote-config-backed
     * GetScheduleInfoUseCase provided above, so the computed feature state depends on remote
     * config as well as on local completion, start and permission data.
     */
    @Provides
    @Singleton
    fun provideGetCurrentMkTransferFeatureStateUseCase(
        logger: MkTransferLogger,
        getScheduleInfoUseCase: GetScheduleInfoUseCase,
        hasCompletedMkTransferUseCase: HasCompletedMkTransferUseCase,
        getNotificationWorkerActionUseCase: GetNotificationWorkerActionUseCase,
        getOverlayLastSeenMkTransferFeatureStateUseCase: GetOverlayLastSeenMkTransferFeatureStateUseCase,
        hasMkTransferProcedureStartedLocallyUseCase: HasMkTransferProcedureStartedLocallyUseCase,
        getPermissionsScreenItemsUseCase: GetPermissionScreenItemsForMkTransferUseCase
    ): GetCurrentMkTransferFeatureStateUseCase {
        return GetCurrentMkTransferFeatureStateHandler(
            logger,
            getScheduleInfoUseCase,
            hasCompletedMkTransferUseCase,
            getNotificationWorkerActionUseCase,
            getOverlayLastSeenMkTransferFeatureStateUseCase,
            hasMkTransferProcedureStartedLocallyUseCase,
            getPermissionsScreenItemsUseCase
        )
    }

    /**
     * The process manager receives the notifier, the writing side of the shared state object. It
     * also gets both the register and unregister install receiver use cases, so it controls when
     * install events are listened for.
     */
    @Provides
    @Singleton
    fun provideMkTransferProcessManager(
        logger: MkTransferLogger,
        transferFeatureStateNotifier: MkTransferFeatureStateNotifier,
        hasScheduledMkTransferUseCase: HasScheduledMkTransferUseCase,
        setMkTransferScheduledUseCase: SetMkTransferScheduledUseCase,
        getCurrentMkTransferFeatureStateUseCase: GetCurrentMkTransferFeatureStateUseCase,
        registerInstallBroadcastReceiverUseCase: RegisterInstallBroadcastReceiverUseCase,
        unregisterInstallBroadcastReceiverUseCase: UnregisterInstallBroadcastReceiverUseCase
    ): MkTransferProcessManager {
        return ProdMkTransferProcessManager(
            logger,
            transferFeatureStateNotifier,
            hasScheduledMkTransferUseCase,
            setMkTransferScheduledUseCase,
            getCurrentMkTransferFeatureStateUseCase,
            registerInstallBroadcastReceiverUseCase,
            unregisterInstallBroadcastReceiverUseCase
        )
    }

    /**
     * Consent validity is checked with the async controller as the only collaborator.
     */
    @Provides
    @Singleton
    fun provideIsUserConsentGrantedAtTimestampStillValidUseCase(
        asyncController: MkTransferAsyncController
    ): IsUserConsentGrantedAtTimestampStillValidUseCase {
        return IsUserConsentGrantedAtTimestampStillValidHandler(
            asyncController
        )
    }

    /**
     * This handler wraps the observer, which is the shared notifier instance, so it sees state
     * written through the notifier.
     */
    @Provides
    @Singleton
    fun provideObserveMkTransferFeatureStateUseCase(
        mkTransferFeatureStateObserver: MkTransferFeatureStateObserver
    ): ObserveMkTransferFeatureStateUseCase {
        return ObserveMkTransferFeatureStateHandler(
            mkTransferFeatureStateObserver
        )
    }

    /**
     * The next overlay state is chosen from the observed feature state together with the state the
     * overlay last saw.
     */
    @Provides
    @Singleton
    fun provideGetNextMkTransferOverlayStateToBeShownUseCase(
        logger: MkTransferLogger,
        observeMkTransferFeatureStateUseCase: ObserveMkTransferFeatureStateUseCase,
        getOverlayLastSeenMkTransferFeatureStateUseCase: GetOverlayLastSeenMkTransferFeatureStateUseCase
    ): GetNextMkTransferOverlayStateToBeShownUseCase {
        return GetNextMkTransferOverlayStateToBeShownHandler(
            logger,
            observeMkTransferFeatureStateUseCase,
            getOverlayLastSeenMkTransferFeatureStateUseCase
        )
    }

    /**
     * The banner decision depends only on the observed feature state.
     */
    @Provides
    @Singleton
    fun provideShouldShowMkTransferBannerUseCase(
        observeMkTransferFeatureStateUseCase: ObserveMkTransferFeatureStateUseCase
    ): ShouldShowMkTransferBannerUseCase {
        return ShouldShowMkTransferBannerHandler(
            observeMkTransferFeatureStateUseCase
        )
    }
}
