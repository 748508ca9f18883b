/*
 * Builds the app's dependency graph for Dagger and Hilt. A builder gathers six modules and hands
 * them to a singleton component, which creates every app-wide object on first use through
 * integer-keyed switching providers, cached by DoubleCheck or SingleCheck. Child components for
 * services, retained activities, activities, fragments, views and view models keep references to
 * their parents and read the singleton providers rather than owning instances. Android entry
 * points call inject methods that fetch providers in order and pass the results to member
 * injectors. WorkManager and the view model factory reach workers and view models through maps
 * keyed by class-name strings.
 */
package cz.ixnenia.android.mobileKeyAndroid;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.bleReliable.facade.IAppStateMonitor;
import cz.ixnenia.android.bleReliable.facade.IBleMediator;
import cz.ixnenia.android.bleReliable.facade.IBleSettings;
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogTransferFacadeInternal;
import cz.ixnenia.android.mk.transfer.DI_ProvideCancelNotificationWorkerUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideCancelSchedulingWorkerUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideFirebaseRemoteConfigWrapperFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideGetCurrentMkTransferFeatureStateUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideGetNextMkTransferOverlayStateToBeShownUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideGetNotificationDisplayIntervalUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideGetScheduleInfoUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideGetWorkerActionByTransferSupportUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideIsUserConsentGrantedAtTimestampStillValidUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideMkAsyncControllerFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideMkTransferAppInstallBroadcastReceiverFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideMkTransferAppInstallStateChangedUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideMkTransferAppInstallationResolverFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideMkTransferFeatureStateNotifierFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideMkTransferFeatureStateObserverFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideMkTransferProcessManagerFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideMkTransferServiceRemoteConfigListenerFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideObserveMkTransferFeatureStateUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvidePackageManagerWrapperFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideRemoteConfigAwareMkTransferServiceSupportResolverFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideScheduleTransferTimeUseCaseFactory;
import cz.ixnenia.android.mk.transfer.DI_ProvideShouldShowMkTransferBannerUseCaseFactory;
import cz.ixnenia.android.mk.transfer.MkTransferProcessManager;
import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController;
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener;
import cz.ixnenia.android.mk.transfer.config.wrapper.FirebaseRemoteConfigWrapper;
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger;
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier;
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateObserver;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferAboutDialogFragment;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferAboutDialogFragment_MembersInjector;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferOverlayDialogFragment;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferPairingBlockedPopupDialogFragment;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferPairingBlockedPopupDialogFragment_MembersInjector;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferRouteToMy2nPopupDialogFragment;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferRouteToMy2nPopupDialogFragment_MembersInjector;
import cz.ixnenia.android.mk.transfer.presentation.vm.MkDisabledVM;
import cz.ixnenia.android.mk.transfer.presentation.vm.MkDisabledVM_HiltModules;
import cz.ixnenia.android.mk.transfer.presentation.vm.MkTransferOverlayVM;
import cz.ixnenia.android.mk.transfer.presentation.vm.MkTransferOverlayVM_HiltModules;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideAreNotificationsEnabledUseCaseFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideFeatureStartTimestampConfigKeyFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideGetAllBleLocationsUseCaseFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideGetNotificationWorkerActionUseCaseFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideGetPermissionScreenItemsForMkTransferUseCaseFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideGetTransferableAccessHistoryUseCaseFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideGetTransferableDevicesUseCaseFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideGetTransferableLocationsUseCaseFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideMinVersionCodeRemoteConfigKeyFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideMkTransferLoggerFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideMkTransferServiceControllerFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideNotificationIntervalHoursConfigKeyFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideProactivelyDisableItselfIfPossibleUseCaseFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideRegisterAppInstallBroadcastReceiverUseCaseFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideTargetMkTransferAppNameFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideTargetMkTransferAppPackageNameFactory;
import cz.ixnenia.android.mk.transfer.service.DI_ProvideUnregisterAppInstallBroadcastReceiverUseCaseFactory;
import cz.ixnenia.android.mk.transfer.service.MkTransferService;
import cz.ixnenia.android.mk.transfer.service.MkTransferServiceControllerApi;
import cz.ixnenia.android.mk.transfer.service.MkTransferService_MembersInjector;
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger;
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferAppInstallationResolver;
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportResolver;
import cz.ixnenia.android.mk.transfer.service.resolver.receiver.MkTransferAppInstallBroadcastReceiver;
import cz.ixnenia.android.mk.transfer.service.resolver.wrapper.PackageManagerWrapper;
import cz.ixnenia.android.mk.transfer.uc.analytics.RecordNonFatalMkTransferExceptionOnFirebaseUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.CancelSchedulingWorkerUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetCurrentMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetPermissionScreenItemsForMkTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedRemotelyUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasScheduledMkTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.IsUserConsentGrantedAtTimestampStillValidUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.ScheduleNotificationWorkerUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferCompletedUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedLocallyUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedRemotelyUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferScheduledUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetThereWasASuccessfulDataTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.kickoff.WasThereASuccessfulDataTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.AreNotificationsEnabledUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.CancelNotificationWorkerUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayStartTransferNotificationUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayUseMy2nAppNotificationUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationDisplayIntervalUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.GetWorkerActionByTransferSupportUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase;
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllOldMkAppNotificationsUseCase;
import cz.ixnenia.android.mk.transfer.uc.receiver.MkTransferAppInstallStateChangedUseCase;
import cz.ixnenia.android.mk.transfer.uc.receiver.RegisterInstallBroadcastReceiverUseCase;
import cz.ixnenia.android.mk.transfer.uc.receiver.UnregisterInstallBroadcastReceiverUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.AreThereNoLocationsAndNoNfcDataToTransferUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.DoDisableAnyMkSdkProcessingUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.GetAllBleLocationsUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableAccessHistoryUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableDevicesUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableLocationsUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableSettingsUseCase;
import cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.AreThereConfiguredWidgetsUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.GetNextMkTransferOverlayStateToBeShownUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.GetOverlayLastSeenMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.ObserveTransferFeatureStartDateReachedUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateUseCase;
import cz.ixnenia.android.mk.transfer.uc.view.ShouldShowMkTransferBannerUseCase;
import cz.ixnenia.android.mk.transfer.work.MkTransferNotificationWorker;
import cz.ixnenia.android.mk.transfer.work.MkTransferNotificationWorker_AssistedFactory;
import cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker;
import cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker_AssistedFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideAnalyticsFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideAppConfigurationManagerFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideAppMediatorFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideAreThereConfiguredWidgetsUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideAreThereNoLocationsToTransferUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideDebugDataSenderFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideDeviceStatisticsLoggerFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideDevicesAroundAnalyticsManagerFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideDisplayStartTransferNotificationUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideDisplayUpdateMkNotificationUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideDisplayUseMy2nAppNotificationUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideDoDisableAnyMkSdkProcessingUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideFeaturesCheckerFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideFragmentManagerFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideGetOverlayLastSeenMkTransferFeatureStateUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideGetTransferableSettingsUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideHasCompletedMkTransferUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideHasManualMkTransferProcedureStartedRemotelyUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideHasMkTransferProcedureStartedLocallyUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideHasStartedMkTransferUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideHideAllMkTransferNotificationsUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideHideAllOldMkAppNotificationsUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideMkTransferAnalyticsLoggerFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideObserveTransferFeatureStartDateReachedUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideOpeningDataStorageFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvidePreferencesFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideRecordNonFatalMkTransferExceptionOnFirebaseUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideReportFormManagerFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideSetMkTransferCompletedUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideSetMkTransferProcedureStartedLocallyUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideSetMkTransferProcedureStartedRemotelyUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideSetMkTransferStartedUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideSetOverlayLastSeenMkTransferFeatureStateUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideSetThereWasASuccessfulDataTransferUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideWasThereASuccessfulDataTransferUseCaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule_ProvideWidgetDevicesHolderFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.BleModule;
import cz.ixnenia.android.mobileKeyAndroid.dagger.BleModule_DoProvideMy2nApiModuleFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.BleModule_ProvideAccessLogTransferFacadeInternalFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.BleModule_ProvideAppStateMonitorFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.BleModule_ProvideIBleMediatorFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.BleModule_ProvideIBleSettingsFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.NfcModule;
import cz.ixnenia.android.mobileKeyAndroid.dagger.NfcModule_ProvideNfcManagerFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.RepositoryModule;
import cz.ixnenia.android.mobileKeyAndroid.dagger.RepositoryModule_ProvideReportApiFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.RepositoryModule_ProvideReportFacadeFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.RepositoryModule_ProvideReportRepositoryFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.WidgetModule;
import cz.ixnenia.android.mobileKeyAndroid.dagger.WidgetModule_ProvideAppDatabaseFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.WidgetModule_ProvideWidgetDaoFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.WidgetModule_ProvideWidgetManagerFactory;
import cz.ixnenia.android.mobileKeyAndroid.dagger.WidgetModule_ProvideWidgetRepositoryFactory;
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity;
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivityVM;
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivityVM_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.disabled.MkDisabledNoLocationsFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.disabled.MkDisabledNoLocationsFragment_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.disabled.MkDisabledSuccessfulTransferFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.disabled.MkDisabledSuccessfulTransferFragment_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog.AccessLogsFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog.AccessLogsViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog.AccessLogsViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.TutorialFragment;
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.TutorialViewModel;
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.TutorialViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.nfc.NfcManager;
import cz.ixnenia.android.mobileKeyAndroid.nfc.service.MyHostApduService;
import cz.ixnenia.android.mobileKeyAndroid.nfc.service.MyHostApduService_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.receiver.BootCompletedBroadcastReceiver;
import cz.ixnenia.android.mobileKeyAndroid.receiver.BootCompletedBroadcastReceiver_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.receiver.OnUpgradeReceiver;
import cz.ixnenia.android.mobileKeyAndroid.receiver.OnUpgradeReceiver_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.repository.AppDatabase;
import cz.ixnenia.android.mobileKeyAndroid.repository.IReportFacade;
import cz.ixnenia.android.mobileKeyAndroid.repository.report.IReportRepository;
import cz.ixnenia.android.mobileKeyAndroid.repository.report.api.ReportApi;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao.WidgetDao;
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics;
import cz.ixnenia.android.mobileKeyAndroid.shared.IOpeningDataStorage;
import cz.ixnenia.android.mobileKeyAndroid.shared.dto.AppMediator;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IAppConfigurationManager;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IDeviceStatisticsLogger;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IDevicesAroundAnalyticsManager;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker;
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IReportFormManager;
import cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.IDebugDataSender;
import cz.ixnenia.android.mobileKeyAndroid.widget.CollectionAppWidgetProvider;
import cz.ixnenia.android.mobileKeyAndroid.widget.CollectionAppWidgetProvider_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.CollectionWidgetConfigActivity;
import cz.ixnenia.android.mobileKeyAndroid.widget.CollectionWidgetConfigActivity_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.MyWidgetRemoteViewsService;
import cz.ixnenia.android.mobileKeyAndroid.widget.MyWidgetRemoteViewsService_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.SingleAppWidgetProvider;
import cz.ixnenia.android.mobileKeyAndroid.widget.SingleAppWidgetProvider_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.SingleWidgetConfigActivity;
import cz.ixnenia.android.mobileKeyAndroid.widget.SingleWidgetConfigActivity_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.WidgetManager;
import cz.ixnenia.android.mobileKeyAndroid.widget.WidgetReceiver;
import cz.ixnenia.android.mobileKeyAndroid.widget.WidgetReceiver_MembersInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.WidgetStateHolder;
import cz.ixnenia.android.my2nApi.interfaces.My2nApi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.KeepFieldType;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new, empty builder on every call, so two builders never share module objects; state
   * is shared only once build() passes the modules into one SingletonCImpl.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances for the singleton component. Each field stays null until its setter
   * runs, and build() replaces most nulls with default modules.
   */
  public static final class Builder {
    private AppModule appModule;

    /**
     * The only module with no default: build() stops while this is still null, because the
     * application Context that many switching provider cases pass along comes from this module.
     */
    private ApplicationContextModule applicationContextModule;

    private BleModule bleModule;

    private NfcModule nfcModule;

    private RepositoryModule repositoryModule;

    private WidgetModule widgetModule;

    private Builder() {
    }

    /**
     * Replaces the default AppModule. Preconditions.checkNotNull throws NullPointerException on
     * null, so passing null cannot restore the default; calling the setter twice keeps the later
     * module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Must be called before build(). The module supplies the Context that
     * ApplicationContextModule_ProvideContextFactory.provideContext returns across the switching
     * provider cases.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * A BleModule set here is the one passed to the BLE provide calls in switching provider cases
     * 0, 1, 2, 4 and 87.
     */
    public Builder bleModule(BleModule bleModule) {
      this.bleModule = Preconditions.checkNotNull(bleModule);
      return this;
    }

    /**
     * The NfcModule backs only switching provider case 6, the NFC manager.
     */
    public Builder nfcModule(NfcModule nfcModule) {
      this.nfcModule = Preconditions.checkNotNull(nfcModule);
      return this;
    }

    /**
     * The RepositoryModule backs the report chain in switching provider cases 75 to 77.
     */
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * The WidgetModule backs the repository, DAO, database and widget manager in switching
     * provider cases 60, 61, 62 and 66.
     */
    public Builder widgetModule(WidgetModule widgetModule) {
      this.widgetModule = Preconditions.checkNotNull(widgetModule);
      return this;
    }

    /**
     * Fills gaps and then creates the component. For example,
     * builder().applicationContextModule(m).build() creates new AppModule, BleModule, NfcModule,
     * RepositoryModule and WidgetModule objects and uses m. Leaving out m makes
     * checkBuilderRequirement throw IllegalStateException before any default module is created.
     */
    public App_HiltComponents.SingletonC build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (bleModule == null) {
        this.bleModule = new BleModule();
      }
      if (nfcModule == null) {
        this.nfcModule = new NfcModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (widgetModule == null) {
        this.widgetModule = new WidgetModule();
      }
      // The SingletonCImpl constructor stores the modules and runs initialize, so the returned
      // component is ready for inject calls as soon as build() returns. Building does not create
      // any dependency.
      return new SingletonCImpl(appModule, applicationContextModule, bleModule, nfcModule, repositoryModule, widgetModule);
    }
  }

  /**
   * App-wide component. It holds one provider field per binding, and every one of them caches its
   * first result, so all child components and entry points share one instance of each binding.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * The modules are kept as fields so that SwitchingProvider.get can pass the same module object
     * to every provide call. For example, cases 3 and 16 both receive appModule.
     */
    private final ApplicationContextModule applicationContextModule;

    private final AppModule appModule;

    private final BleModule bleModule;

    private final NfcModule nfcModule;

    private final WidgetModule widgetModule;

    private final RepositoryModule repositoryModule;

    /**
     * The component hands this self-reference to every switching provider and child builder it
     * creates, so nested classes reach the singleton providers through it.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field is assigned exactly once, in initialize, and has no initializer. A get()
     * issued before initialize finishes would therefore hit null; none is issued.
     */
    private Provider<My2nApi> doProvideMy2nApiModuleProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<IBleSettings> provideIBleSettingsProvider;

    private Provider<IAppStateMonitor> provideAppStateMonitorProvider;

    private Provider<IBleMediator> provideIBleMediatorProvider;

    private Provider<AppMediator> provideAppMediatorProvider;

    private Provider<NfcManager> provideNfcManagerProvider;

    private Provider<IDebugDataSender> provideDebugDataSenderProvider;

    private Provider<IAnalytics> provideAnalyticsProvider;

    private Provider<IOpeningDataStorage> provideOpeningDataStorageProvider;

    private Provider<IDeviceStatisticsLogger> provideDeviceStatisticsLoggerProvider;

    private Provider<IDevicesAroundAnalyticsManager> provideDevicesAroundAnalyticsManagerProvider;

    private Provider<MkTransferLogger> provideMkTransferLoggerProvider;

    private Provider<MkTransferAsyncController> provideMkAsyncControllerProvider;

    private Provider<MkTransferFeatureStateNotifier> provideMkTransferFeatureStateNotifierProvider;

    private Provider<HasScheduledMkTransferUseCase> provideHasStartedMkTransferUseCaseProvider;

    private Provider<SetMkTransferScheduledUseCase> provideSetMkTransferStartedUseCaseProvider;

    private Provider<GetCurrentMkTransferFeatureStateUseCase> provideGetCurrentMkTransferFeatureStateUseCaseProvider;

    /**
     * Five provider fields share the String type: this one, the next two, and the target app name
     * and package name fields further down. Only the separate fields and switch ids tell them
     * apart, so swapping two of them at a call site would still compile and would pass the wrong
     * string.
     */
    private Provider<String> provideFeatureStartTimestampConfigKeyProvider;

    private Provider<String> provideMinVersionCodeRemoteConfigKeyProvider;

    private Provider<String> provideNotificationIntervalHoursConfigKeyProvider;

    private Provider<FirebaseRemoteConfigWrapper> provideFirebaseRemoteConfigWrapperProvider;

    private Provider<MkTransferServiceRemoteConfigListener> provideMkTransferServiceRemoteConfigListenerProvider;

    private Provider<GetScheduleInfoUseCase> provideGetScheduleInfoUseCaseProvider;

    private Provider<HasCompletedMkTransferUseCase> provideHasCompletedMkTransferUseCaseProvider;

    private Provider<GetNotificationWorkerActionUseCase> provideGetNotificationWorkerActionUseCaseProvider;

    private Provider<MkTransferAnalyticsLogger> provideMkTransferAnalyticsLoggerProvider;

    private Provider<ProactivelyDisableSelfIfPossibleUseCase> provideProactivelyDisableItselfIfPossibleUseCaseProvider;

    private Provider<AreThereNoLocationsAndNoNfcDataToTransferUseCase> provideAreThereNoLocationsToTransferUseCaseProvider;

    private Provider<GetAllBleLocationsUseCase> provideGetAllBleLocationsUseCaseProvider;

    private Provider<SetMkTransferCompletedUseCase> provideSetMkTransferCompletedUseCaseProvider;

    private Provider<SetOverlayLastSeenMkTransferFeatureStateUseCase> provideSetOverlayLastSeenMkTransferFeatureStateUseCaseProvider;

    private Provider<SetThereWasASuccessfulDataTransferUseCase> provideSetThereWasASuccessfulDataTransferUseCaseProvider;

    private Provider<DoDisableAnyMkSdkProcessingUseCase> provideDoDisableAnyMkSdkProcessingUseCaseProvider;

    private Provider<DisplayUseMy2nAppNotificationUseCase> provideDisplayUseMy2nAppNotificationUseCaseProvider;

    private Provider<HideAllOldMkAppNotificationsUseCase> provideHideAllOldMkAppNotificationsUseCaseProvider;

    private Provider<String> provideTargetMkTransferAppNameProvider;

    private Provider<MkTransferRcAwareServiceSupportResolver> provideRemoteConfigAwareMkTransferServiceSupportResolverProvider;

    private Provider<String> provideTargetMkTransferAppPackageNameProvider;

    private Provider<PackageManagerWrapper> providePackageManagerWrapperProvider;

    private Provider<GetWorkerActionByTransferSupportUseCase> provideGetWorkerActionByTransferSupportUseCaseProvider;

    private Provider<HideAllMkTransferNotificationsUseCase> provideHideAllMkTransferNotificationsUseCaseProvider;

    private Provider<GetOverlayLastSeenMkTransferFeatureStateUseCase> provideGetOverlayLastSeenMkTransferFeatureStateUseCaseProvider;

    private Provider<HasMkTransferProcedureStartedLocallyUseCase> provideHasMkTransferProcedureStartedLocallyUseCaseProvider;

    private Provider<GetPermissionScreenItemsForMkTransferUseCase> provideGetPermissionScreenItemsForMkTransferUseCaseProvider;

    private Provider<RegisterInstallBroadcastReceiverUseCase> provideRegisterAppInstallBroadcastReceiverUseCaseProvider;

    private Provider<MkTransferAppInstallBroadcastReceiver> provideMkTransferAppInstallBroadcastReceiverProvider;

    private Provider<MkTransferAppInstallStateChangedUseCase> provideMkTransferAppInstallStateChangedUseCaseProvider;

    private Provider<MkTransferAppInstallationResolver> provideMkTransferAppInstallationResolverProvider;

    private Provider<UnregisterInstallBroadcastReceiverUseCase> provideUnregisterAppInstallBroadcastReceiverUseCaseProvider;

    private Provider<MkTransferProcessManager> provideMkTransferProcessManagerProvider;

    private Provider<WasThereASuccessfulDataTransferUseCase> provideWasThereASuccessfulDataTransferUseCaseProvider;

    private Provider<DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase> provideDisplayUpdateMkNotificationUseCaseProvider;

    private Provider<DisplayStartTransferNotificationUseCase> provideDisplayStartTransferNotificationUseCaseProvider;

    private Provider<GetNotificationDisplayIntervalUseCase> provideGetNotificationDisplayIntervalUseCaseProvider;

    private Provider<ScheduleNotificationWorkerUseCase> provideScheduleTransferTimeUseCaseProvider;

    private Provider<CancelNotificationWorkerUseCase> provideCancelNotificationWorkerUseCaseProvider;

    /**
     * Both worker assisted factories are wrapped in SingleCheck rather than DoubleCheck. The
     * factories carry no state of their own, so if a race built two, each would fetch the same
     * singleton dependencies.
     */
    private Provider<MkTransferNotificationWorker_AssistedFactory> mkTransferNotificationWorker_AssistedFactoryProvider;

    private Provider<CancelSchedulingWorkerUseCase> provideCancelSchedulingWorkerUseCaseProvider;

    private Provider<MkTransferSchedulingWorker_AssistedFactory> mkTransferSchedulingWorker_AssistedFactoryProvider;

    private Provider<IWidgetRepository> provideWidgetRepositoryProvider;

    private Provider<WidgetDao> provideWidgetDaoProvider;

    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<WidgetStateHolder> provideWidgetDevicesHolderProvider;

    private Provider<BaseFragmentManager> provideFragmentManagerProvider;

    private Provider<IReportFormManager> provideReportFormManagerProvider;

    private Provider<WidgetManager> provideWidgetManagerProvider;

    private Provider<IFeaturesChecker> provideFeaturesCheckerProvider;

    private Provider<ObserveTransferFeatureStartDateReachedUseCase> provideObserveTransferFeatureStartDateReachedUseCaseProvider;

    private Provider<MkTransferFeatureStateObserver> provideMkTransferFeatureStateObserverProvider;

    private Provider<ObserveMkTransferFeatureStateUseCase> provideObserveMkTransferFeatureStateUseCaseProvider;

    private Provider<GetNextMkTransferOverlayStateToBeShownUseCase> provideGetNextMkTransferOverlayStateToBeShownUseCaseProvider;

    private Provider<HasMkTransferProcedureStartedRemotelyUseCase> provideHasManualMkTransferProcedureStartedRemotelyUseCaseProvider;

    private Provider<IsUserConsentGrantedAtTimestampStillValidUseCase> provideIsUserConsentGrantedAtTimestampStillValidUseCaseProvider;

    private Provider<ShouldShowMkTransferBannerUseCase> provideShouldShowMkTransferBannerUseCaseProvider;

    private Provider<IReportFacade> provideReportFacadeProvider;

    private Provider<IReportRepository> provideReportRepositoryProvider;

    private Provider<ReportApi> provideReportApiProvider;

    private Provider<IAppConfigurationManager> provideAppConfigurationManagerProvider;

    private Provider<AreThereConfiguredWidgetsUseCase> provideAreThereConfiguredWidgetsUseCaseProvider;

    private Provider<SetMkTransferProcedureStartedLocallyUseCase> provideSetMkTransferProcedureStartedLocallyUseCaseProvider;

    private Provider<MkTransferServiceControllerApi> provideMkTransferServiceControllerProvider;

    private Provider<AreNotificationsEnabledUseCase> provideAreNotificationsEnabledUseCaseProvider;

    private Provider<GetTransferableLocationsUseCase> provideGetTransferableLocationsUseCaseProvider;

    private Provider<GetTransferableDevicesUseCase> provideGetTransferableDevicesUseCaseProvider;

    private Provider<GetTransferableSettingsUseCase> provideGetTransferableSettingsUseCaseProvider;

    private Provider<IAccessLogTransferFacadeInternal> provideAccessLogTransferFacadeInternalProvider;

    private Provider<GetTransferableAccessHistoryUseCase> provideGetTransferableAccessHistoryUseCaseProvider;

    private Provider<SetMkTransferProcedureStartedRemotelyUseCase> provideSetMkTransferProcedureStartedRemotelyUseCaseProvider;

    private Provider<RecordNonFatalMkTransferExceptionOnFirebaseUseCase> provideRecordNonFatalMkTransferExceptionOnFirebaseUseCaseProvider;

    /**
     * Assigns the module fields before calling initialize, so any later SwitchingProvider.get that
     * reads a module through singletonCImpl finds it set.
     */
    private SingletonCImpl(AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam, BleModule bleModuleParam,
        NfcModule nfcModuleParam, RepositoryModule repositoryModuleParam,
        WidgetModule widgetModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.appModule = appModuleParam;
      this.bleModule = bleModuleParam;
      this.nfcModule = nfcModuleParam;
      this.widgetModule = widgetModuleParam;
      this.repositoryModule = repositoryModuleParam;
      // Runs last in the constructor. Afterwards every provider field is non-null, but nothing has
      // been built yet, because wrapping a SwitchingProvider in DoubleCheck or SingleCheck does
      // not call its get().
      initialize(appModuleParam, applicationContextModuleParam, bleModuleParam, nfcModuleParam, repositoryModuleParam, widgetModuleParam);

    }

    /**
     * Builds a new two-entry map on every call. The key is a worker's fully qualified class name
     * and the value is the cached assisted factory provider, so repeated calls still share the
     * same factories.
     */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // The raw Provider casts drop the concrete factory type so that each value fits
      // WorkerAssistedFactory<? extends ListenableWorker>. The key strings must match the worker
      // class names exactly, because lookups go by the name string.
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("cz.ixnenia.android.mk.transfer.work.MkTransferNotificationWorker", ((Provider) mkTransferNotificationWorker_AssistedFactoryProvider), "cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker", ((Provider) mkTransferSchedulingWorker_AssistedFactoryProvider));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final BleModule bleModuleParam, final NfcModule nfcModuleParam,
        final RepositoryModule repositoryModuleParam, final WidgetModule widgetModuleParam) {
      // DoubleCheck.provider makes the first get() build the object under a lock and makes later
      // calls return the cached one. The integer is the switch case that builds the object, so
      // this field resolves through case 1.
      this.doProvideMy2nApiModuleProvider = DoubleCheck.provider(new SwitchingProvider<My2nApi>(singletonCImpl, 1));
      this.providePreferencesProvider = DoubleCheck.provider(new SwitchingProvider<Preferences>(singletonCImpl, 3));
      this.provideIBleSettingsProvider = DoubleCheck.provider(new SwitchingProvider<IBleSettings>(singletonCImpl, 2));
      this.provideAppStateMonitorProvider = DoubleCheck.provider(new SwitchingProvider<IAppStateMonitor>(singletonCImpl, 4));
      // The mediator (id 0) is assigned after its inputs (ids 1, 2 and 4), but the order is not
      // required. A SwitchingProvider reads other provider fields only when its get() first runs,
      // which happens after initialize has set every field.
      this.provideIBleMediatorProvider = DoubleCheck.provider(new SwitchingProvider<IBleMediator>(singletonCImpl, 0));
      this.provideAppMediatorProvider = DoubleCheck.provider(new SwitchingProvider<AppMediator>(singletonCImpl, 5));
      this.provideNfcManagerProvider = DoubleCheck.provider(new SwitchingProvider<NfcManager>(singletonCImpl, 6));
      this.provideAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<IAnalytics>(singletonCImpl, 8));
      this.provideDebugDataSenderProvider = DoubleCheck.provider(new SwitchingProvider<IDebugDataSender>(singletonCImpl, 7));
      this.provideOpeningDataStorageProvider = DoubleCheck.provider(new SwitchingProvider<IOpeningDataStorage>(singletonCImpl, 9));
      this.provideDeviceStatisticsLoggerProvider = DoubleCheck.provider(new SwitchingProvider<IDeviceStatisticsLogger>(singletonCImpl, 10));
      this.provideDevicesAroundAnalyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<IDevicesAroundAnalyticsManager>(singletonCImpl, 11));
      this.provideMkTransferLoggerProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferLogger>(singletonCImpl, 13));
      this.provideMkAsyncControllerProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferAsyncController>(singletonCImpl, 15));
      this.provideMkTransferFeatureStateNotifierProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferFeatureStateNotifier>(singletonCImpl, 14));
      this.provideHasStartedMkTransferUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<HasScheduledMkTransferUseCase>(singletonCImpl, 16));
      this.provideSetMkTransferStartedUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetMkTransferScheduledUseCase>(singletonCImpl, 17));
      // Three String key providers get separate DoubleCheck wrappers, so each key is computed once
      // even though their provide calls take no arguments.
      this.provideFeatureStartTimestampConfigKeyProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 21));
      this.provideMinVersionCodeRemoteConfigKeyProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 22));
      this.provideNotificationIntervalHoursConfigKeyProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 23));
      this.provideFirebaseRemoteConfigWrapperProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseRemoteConfigWrapper>(singletonCImpl, 24));
      this.provideMkTransferServiceRemoteConfigListenerProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferServiceRemoteConfigListener>(singletonCImpl, 20));
      this.provideGetScheduleInfoUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetScheduleInfoUseCase>(singletonCImpl, 19));
      this.provideHasCompletedMkTransferUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<HasCompletedMkTransferUseCase>(singletonCImpl, 25));
      this.provideMkTransferAnalyticsLoggerProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferAnalyticsLogger>(singletonCImpl, 27));
      this.provideGetAllBleLocationsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetAllBleLocationsUseCase>(singletonCImpl, 30));
      this.provideAreThereNoLocationsToTransferUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<AreThereNoLocationsAndNoNfcDataToTransferUseCase>(singletonCImpl, 29));
      this.provideSetMkTransferCompletedUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetMkTransferCompletedUseCase>(singletonCImpl, 31));
      this.provideSetOverlayLastSeenMkTransferFeatureStateUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetOverlayLastSeenMkTransferFeatureStateUseCase>(singletonCImpl, 32));
      this.provideSetThereWasASuccessfulDataTransferUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetThereWasASuccessfulDataTransferUseCase>(singletonCImpl, 33));
      this.provideDoDisableAnyMkSdkProcessingUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<DoDisableAnyMkSdkProcessingUseCase>(singletonCImpl, 34));
      this.provideDisplayUseMy2nAppNotificationUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<DisplayUseMy2nAppNotificationUseCase>(singletonCImpl, 35));
      this.provideHideAllOldMkAppNotificationsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<HideAllOldMkAppNotificationsUseCase>(singletonCImpl, 36));
      this.provideProactivelyDisableItselfIfPossibleUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ProactivelyDisableSelfIfPossibleUseCase>(singletonCImpl, 28));
      this.provideTargetMkTransferAppNameProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 38));
      this.provideTargetMkTransferAppPackageNameProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 40));
      this.providePackageManagerWrapperProvider = DoubleCheck.provider(new SwitchingProvider<PackageManagerWrapper>(singletonCImpl, 41));
      this.provideRemoteConfigAwareMkTransferServiceSupportResolverProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferRcAwareServiceSupportResolver>(singletonCImpl, 39));
      this.provideGetWorkerActionByTransferSupportUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetWorkerActionByTransferSupportUseCase>(singletonCImpl, 37));
      this.provideHideAllMkTransferNotificationsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<HideAllMkTransferNotificationsUseCase>(singletonCImpl, 42));
      this.provideGetNotificationWorkerActionUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetNotificationWorkerActionUseCase>(singletonCImpl, 26));
      this.provideGetOverlayLastSeenMkTransferFeatureStateUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetOverlayLastSeenMkTransferFeatureStateUseCase>(singletonCImpl, 43));
      this.provideHasMkTransferProcedureStartedLocallyUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<HasMkTransferProcedureStartedLocallyUseCase>(singletonCImpl, 44));
      this.provideGetPermissionScreenItemsForMkTransferUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetPermissionScreenItemsForMkTransferUseCase>(singletonCImpl, 45));
      // The feature state use case (id 18) is assigned after the use cases it reads, ids 19
      // through 45. Because the providers are lazy, moving this line earlier would change nothing.
      this.provideGetCurrentMkTransferFeatureStateUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetCurrentMkTransferFeatureStateUseCase>(singletonCImpl, 18));
      this.provideMkTransferAppInstallationResolverProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferAppInstallationResolver>(singletonCImpl, 49));
      this.provideMkTransferAppInstallStateChangedUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferAppInstallStateChangedUseCase>(singletonCImpl, 48));
      this.provideMkTransferAppInstallBroadcastReceiverProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferAppInstallBroadcastReceiver>(singletonCImpl, 47));
      this.provideRegisterAppInstallBroadcastReceiverUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<RegisterInstallBroadcastReceiverUseCase>(singletonCImpl, 46));
      this.provideUnregisterAppInstallBroadcastReceiverUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<UnregisterInstallBroadcastReceiverUseCase>(singletonCImpl, 50));
      // The process manager (id 12) is wired near the end of its chain. Its first get() pulls in
      // ids 13 through 50, apart from 51.
      this.provideMkTransferProcessManagerProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferProcessManager>(singletonCImpl, 12));
      this.provideWasThereASuccessfulDataTransferUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<WasThereASuccessfulDataTransferUseCase>(singletonCImpl, 51));
      this.provideDisplayUpdateMkNotificationUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase>(singletonCImpl, 53));
      this.provideDisplayStartTransferNotificationUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<DisplayStartTransferNotificationUseCase>(singletonCImpl, 54));
      this.provideGetNotificationDisplayIntervalUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetNotificationDisplayIntervalUseCase>(singletonCImpl, 55));
      this.provideScheduleTransferTimeUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ScheduleNotificationWorkerUseCase>(singletonCImpl, 56));
      this.provideCancelNotificationWorkerUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<CancelNotificationWorkerUseCase>(singletonCImpl, 57));
      // SingleCheck caches the notification worker factory. That factory is the object held in the
      // worker map for the notification worker class name.
      this.mkTransferNotificationWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<MkTransferNotificationWorker_AssistedFactory>(singletonCImpl, 52));
      this.provideCancelSchedulingWorkerUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<CancelSchedulingWorkerUseCase>(singletonCImpl, 59));
      this.mkTransferSchedulingWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<MkTransferSchedulingWorker_AssistedFactory>(singletonCImpl, 58));
      this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 62));
      this.provideWidgetDaoProvider = DoubleCheck.provider(new SwitchingProvider<WidgetDao>(singletonCImpl, 61));
      this.provideWidgetRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IWidgetRepository>(singletonCImpl, 60));
      this.provideWidgetDevicesHolderProvider = DoubleCheck.provider(new SwitchingProvider<WidgetStateHolder>(singletonCImpl, 63));
      this.provideFragmentManagerProvider = DoubleCheck.provider(new SwitchingProvider<BaseFragmentManager>(singletonCImpl, 64));
      this.provideReportFormManagerProvider = DoubleCheck.provider(new SwitchingProvider<IReportFormManager>(singletonCImpl, 65));
      this.provideWidgetManagerProvider = DoubleCheck.provider(new SwitchingProvider<WidgetManager>(singletonCImpl, 66));
      this.provideFeaturesCheckerProvider = DoubleCheck.provider(new SwitchingProvider<IFeaturesChecker>(singletonCImpl, 67));
      // Observer chain: id 68 reads 69, 69 reads 70, and 70 reads the notifier (id 14), so every
      // observer-based use case hangs off the single notifier.
      this.provideMkTransferFeatureStateObserverProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferFeatureStateObserver>(singletonCImpl, 70));
      this.provideObserveMkTransferFeatureStateUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ObserveMkTransferFeatureStateUseCase>(singletonCImpl, 69));
      this.provideObserveTransferFeatureStartDateReachedUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ObserveTransferFeatureStartDateReachedUseCase>(singletonCImpl, 68));
      this.provideGetNextMkTransferOverlayStateToBeShownUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetNextMkTransferOverlayStateToBeShownUseCase>(singletonCImpl, 71));
      this.provideHasManualMkTransferProcedureStartedRemotelyUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<HasMkTransferProcedureStartedRemotelyUseCase>(singletonCImpl, 72));
      this.provideIsUserConsentGrantedAtTimestampStillValidUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<IsUserConsentGrantedAtTimestampStillValidUseCase>(singletonCImpl, 73));
      this.provideShouldShowMkTransferBannerUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ShouldShowMkTransferBannerUseCase>(singletonCImpl, 74));
      // Report chain: the facade (75) reads the repository (76), which reads the API (77).
      // Whichever order these lines are in, a first get() on 75 builds 77, then 76, then 75.
      this.provideReportApiProvider = DoubleCheck.provider(new SwitchingProvider<ReportApi>(singletonCImpl, 77));
      this.provideReportRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IReportRepository>(singletonCImpl, 76));
      this.provideReportFacadeProvider = DoubleCheck.provider(new SwitchingProvider<IReportFacade>(singletonCImpl, 75));
      this.provideAppConfigurationManagerProvider = DoubleCheck.provider(new SwitchingProvider<IAppConfigurationManager>(singletonCImpl, 78));
      this.provideAreThereConfiguredWidgetsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<AreThereConfiguredWidgetsUseCase>(singletonCImpl, 79));
      this.provideSetMkTransferProcedureStartedLocallyUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetMkTransferProcedureStartedLocallyUseCase>(singletonCImpl, 80));
      this.provideAreNotificationsEnabledUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<AreNotificationsEnabledUseCase>(singletonCImpl, 82));
      this.provideGetTransferableLocationsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetTransferableLocationsUseCase>(singletonCImpl, 83));
      this.provideGetTransferableDevicesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetTransferableDevicesUseCase>(singletonCImpl, 84));
      this.provideGetTransferableSettingsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetTransferableSettingsUseCase>(singletonCImpl, 85));
      this.provideAccessLogTransferFacadeInternalProvider = DoubleCheck.provider(new SwitchingProvider<IAccessLogTransferFacadeInternal>(singletonCImpl, 87));
      this.provideGetTransferableAccessHistoryUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetTransferableAccessHistoryUseCase>(singletonCImpl, 86));
      this.provideSetMkTransferProcedureStartedRemotelyUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetMkTransferProcedureStartedRemotelyUseCase>(singletonCImpl, 88));
      // The service controller (id 81) is assigned after its new inputs, ids 82 to 88. It also
      // reuses ids 25, 28, 29, 42, 44 and 73, which other chains may already have created.
      this.provideMkTransferServiceControllerProvider = DoubleCheck.provider(new SwitchingProvider<MkTransferServiceControllerApi>(singletonCImpl, 81));
      this.provideRecordNonFatalMkTransferExceptionOnFirebaseUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<RecordNonFatalMkTransferExceptionOnFirebaseUseCase>(singletonCImpl, 89));
    }

    /**
     * Entry point for the Application object. It forwards to injectApp2, which returns the
     * instance for chaining; the return value is dropped here.
     */
    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    /**
     * Contributes no entries to this Hilt option set, so Hilt keeps its default fragment context
     * behaviour.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Returns a new builder on each call. Every retained component built from it gets its own
     * lifecycle provider but shares this singleton.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each Android Service gets its own ServiceC, and all of them read this component's providers.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Wraps a new worker map in a HiltWorkerFactory on every call. The assisted factories inside
     * are cached, so workers built through any returned factory share the same singleton
     * collaborators.
     */
    @Override
    public HiltWorkerFactory workerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Forwards to injectNotificationBroadcastReceiver2, which sets only the BLE mediator.
     */
    @Override
    public void injectNotificationBroadcastReceiver(
        NotificationBroadcastReceiver notificationBroadcastReceiver) {
      injectNotificationBroadcastReceiver2(notificationBroadcastReceiver);
    }

    /**
     * Forwards to injectBootCompletedBroadcastReceiver2, which sets only the shared Preferences.
     */
    @Override
    public void injectBootCompletedBroadcastReceiver(
        BootCompletedBroadcastReceiver bootCompletedBroadcastReceiver) {
      injectBootCompletedBroadcastReceiver2(bootCompletedBroadcastReceiver);
    }

    @Override
    public void injectOnUpgradeReceiver(OnUpgradeReceiver onUpgradeReceiver) {
      injectOnUpgradeReceiver2(onUpgradeReceiver);
    }

    @Override
    public void injectCollectionAppWidgetProvider(
        CollectionAppWidgetProvider collectionAppWidgetProvider) {
      injectCollectionAppWidgetProvider2(collectionAppWidgetProvider);
    }

    @Override
    public void injectSingleAppWidgetProvider(SingleAppWidgetProvider singleAppWidgetProvider) {
      injectSingleAppWidgetProvider2(singleAppWidgetProvider);
    }

    @Override
    public void injectWidgetReceiver(WidgetReceiver widgetReceiver) {
      injectWidgetReceiver2(widgetReceiver);
    }

    /**
     * Fills the Application's fields in a fixed order, and each get() builds its binding on first
     * use. The first line creates the mediator chain (ids 1, 3, 2, 4, 0), so later lines that need
     * the mediator or Preferences find them cached.
     */
    private App injectApp2(App instance) {
      App_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      App_MembersInjector.injectAppMediator(instance, provideAppMediatorProvider.get());
      App_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      // Building the debug data sender (id 7) creates IAnalytics (id 8) first, so the analytics
      // get() two lines down returns that same cached object.
      App_MembersInjector.injectDebugDataSender(instance, provideDebugDataSenderProvider.get());
      App_MembersInjector.injectOpeningDataStorage(instance, provideOpeningDataStorageProvider.get());
      App_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      App_MembersInjector.injectDeviceStatisticsLogger(instance, provideDeviceStatisticsLoggerProvider.get());
      App_MembersInjector.injectDevicesAroundAnalyticsManager(instance, provideDevicesAroundAnalyticsManagerProvider.get());
      App_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      // The heaviest injection here. A cold get() builds the logger, notifier, schedule and remote
      // config objects, the worker action chain, the install receiver and its resolvers, most of
      // ids 13 to 50.
      App_MembersInjector.injectMkTransferProcessManager(instance, provideMkTransferProcessManagerProvider.get());
      App_MembersInjector.injectWasThereASuccessfulDataTransferUseCase(instance, provideWasThereASuccessfulDataTransferUseCaseProvider.get());
      // Already cached by this point: building the process manager above reached it through 12,
      // then 18, then 26, then 28, so this get() returns the same object.
      App_MembersInjector.injectProactivelyDisableSelfIfPossibleUseCase(instance, provideProactivelyDisableItselfIfPossibleUseCaseProvider.get());
      return instance;
    }

    private NotificationBroadcastReceiver injectNotificationBroadcastReceiver2(
        NotificationBroadcastReceiver instance) {
      NotificationBroadcastReceiver_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      return instance;
    }

    private BootCompletedBroadcastReceiver injectBootCompletedBroadcastReceiver2(
        BootCompletedBroadcastReceiver instance) {
      BootCompletedBroadcastReceiver_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      return instance;
    }

    private OnUpgradeReceiver injectOnUpgradeReceiver2(OnUpgradeReceiver instance) {
      OnUpgradeReceiver_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      return instance;
    }

    /**
     * Both widget provider types, and the widget activities and service, receive the same
     * repository (id 60). A cold get() here creates the database, DAO and repository in that
     * order.
     */
    private CollectionAppWidgetProvider injectCollectionAppWidgetProvider2(
        CollectionAppWidgetProvider instance) {
      CollectionAppWidgetProvider_MembersInjector.injectWidgetRepository(instance, provideWidgetRepositoryProvider.get());
      CollectionAppWidgetProvider_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }

    private SingleAppWidgetProvider injectSingleAppWidgetProvider2(SingleAppWidgetProvider instance) {
      SingleAppWidgetProvider_MembersInjector.injectWidgetRepository(instance, provideWidgetRepositoryProvider.get());
      SingleAppWidgetProvider_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      SingleAppWidgetProvider_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * The widget state holder (id 63) needs the mediator and analytics. In a process where App was
     * injected first, those already exist and only the holder is new.
     */
    private WidgetReceiver injectWidgetReceiver2(WidgetReceiver instance) {
      WidgetReceiver_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      WidgetReceiver_MembersInjector.injectWidgetStateHolder(instance, provideWidgetDevicesHolderProvider.get());
      WidgetReceiver_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      // The completion flag (id 25) reads Preferences only, so injecting it does not start the
      // larger transfer chain.
      WidgetReceiver_MembersInjector.injectHasCompletedMkTransferUseCase(instance, provideHasCompletedMkTransferUseCaseProvider.get());
      WidgetReceiver_MembersInjector.injectAsyncController(instance, provideMkAsyncControllerProvider.get());
      return instance;
    }

    /**
     * A single class serves every singleton binding. Each instance holds a fixed id and builds one
     * type, and callers never use it directly: initialize wraps it in DoubleCheck or SingleCheck.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Valid values are 0 to 89, as set in initialize. Any other value reaches the default
       * branch.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // Builds the mediator from the Context plus three cached inputs: the API object (id 1),
          // the settings (id 2, which itself needs Preferences, id 3) and the app state monitor
          // (id 4). A first request for id 0 therefore builds ids 1, 3, 2 and 4 before it.
          case 0: // cz.ixnenia.android.bleReliable.facade.IBleMediator 
          return (T) BleModule_ProvideIBleMediatorFactory.provideIBleMediator(singletonCImpl.bleModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.doProvideMy2nApiModuleProvider.get(), singletonCImpl.provideIBleSettingsProvider.get(), singletonCImpl.provideAppStateMonitorProvider.get());

          // Needs only the BleModule and Context. The same instance also feeds the access log
          // facade in case 87, so the mediator and the facade hold one API object.
          case 1: // cz.ixnenia.android.my2nApi.interfaces.My2nApi 
          return (T) BleModule_DoProvideMy2nApiModuleFactory.doProvideMy2nApiModule(singletonCImpl.bleModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Settings come from Preferences (id 3). Because Preferences is cached by DoubleCheck,
          // the settings and every other Preferences consumer hold the same object.
          case 2: // cz.ixnenia.android.bleReliable.facade.IBleSettings 
          return (T) BleModule_ProvideIBleSettingsFactory.provideIBleSettings(singletonCImpl.bleModule, singletonCImpl.providePreferencesProvider.get());

          // Preferences sit at the base of many chains, including cases 2, 7, 8, 10, 16, 17, 25,
          // 29, 31 to 33, 43, 44, 51, 67, 72, 80, 85, 88 and several view models. They depend only
          // on the module and the Context, so they can never take part in a dependency cycle.
          case 3: // cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences 
          return (T) AppModule_ProvidePreferencesFactory.providePreferences(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Takes only the module. It is built once and passed to the mediator in case 0.
          case 4: // cz.ixnenia.android.bleReliable.facade.IAppStateMonitor 
          return (T) BleModule_ProvideAppStateMonitorFactory.provideAppStateMonitor(singletonCImpl.bleModule);

          // Takes nothing from the graph. App and MainActivity receive this one instance.
          case 5: // cz.ixnenia.android.mobileKeyAndroid.shared.dto.AppMediator 
          return (T) AppModule_ProvideAppMediatorFactory.provideAppMediator(singletonCImpl.appModule);

          // Built from NfcModule alone. App and the host APDU service receive the same cached
          // object.
          case 6: // cz.ixnenia.android.mobileKeyAndroid.nfc.NfcManager 
          return (T) NfcModule_ProvideNfcManagerFactory.provideNfcManager(singletonCImpl.nfcModule);

          // Depends on analytics (id 8) and Preferences (id 3). Because arguments are evaluated
          // left to right and analytics itself needs Preferences, a cold call builds ids 3, 8 and
          // 7 in that order.
          case 7: // cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.IDebugDataSender 
          return (T) AppModule_ProvideDebugDataSenderFactory.provideDebugDataSender(singletonCImpl.appModule, singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.providePreferencesProvider.get());

          // Uses the Context and Preferences. App, the widget providers, WidgetReceiver and
          // several view models all receive this instance.
          case 8: // cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics 
          return (T) AppModule_ProvideAnalyticsFactory.provideAnalytics(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePreferencesProvider.get());

          // Has no graph inputs. The same storage also reaches the report form manager in case 65.
          case 9: // cz.ixnenia.android.mobileKeyAndroid.shared.IOpeningDataStorage 
          return (T) AppModule_ProvideOpeningDataStorageFactory.provideOpeningDataStorage(singletonCImpl.appModule);

          // Combines Preferences, analytics and the mediator. A cold call builds Preferences, then
          // analytics, then the mediator chain of case 0.
          case 10: // cz.ixnenia.android.mobileKeyAndroid.shared.manager.IDeviceStatisticsLogger 
          return (T) AppModule_ProvideDeviceStatisticsLoggerFactory.provideDeviceStatisticsLogger(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideIBleMediatorProvider.get());

          // Takes the mediator and analytics, so it holds the same IAnalytics object that App
          // receives.
          case 11: // cz.ixnenia.android.mobileKeyAndroid.shared.manager.IDevicesAroundAnalyticsManager 
          return (T) AppModule_ProvideDevicesAroundAnalyticsManagerFactory.provideDevicesAroundAnalyticsManager(singletonCImpl.appModule, singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideAnalyticsProvider.get());

          // Root of the transfer graph, with seven inputs. These include the feature state use
          // case (id 18), whose inputs cover ids 19 to 45, and the register and unregister use
          // cases (ids 46 and 50). Both of those read the provider for id 47, so they hold the
          // very same receiver object.
          case 12: // cz.ixnenia.android.mk.transfer.MkTransferProcessManager 
          return (T) DI_ProvideMkTransferProcessManagerFactory.provideMkTransferProcessManager(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkTransferFeatureStateNotifierProvider.get(), singletonCImpl.provideHasStartedMkTransferUseCaseProvider.get(), singletonCImpl.provideSetMkTransferStartedUseCaseProvider.get(), singletonCImpl.provideGetCurrentMkTransferFeatureStateUseCaseProvider.get(), singletonCImpl.provideRegisterAppInstallBroadcastReceiverUseCaseProvider.get(), singletonCImpl.provideUnregisterAppInstallBroadcastReceiverUseCaseProvider.get());

          // Takes no arguments. The one logger goes to nearly every transfer-related binding and
          // to the transfer service.
          case 13: // cz.ixnenia.android.mk.transfer.logger.MkTransferLogger 
          return (T) DI_ProvideMkTransferLoggerFactory.provideMkTransferLogger();

          // Needs the Context, the logger (13) and the async controller (15). The remote config
          // listener (20), the disable-self use case (28), both workers, the observer (70) and the
          // process manager (12) all receive this one notifier.
          case 14: // cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier 
          return (T) DI_ProvideMkTransferFeatureStateNotifierFactory.provideMkTransferFeatureStateNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkAsyncControllerProvider.get());

          // Has no inputs. The notifier, schedule info, remote config listener, both resolvers,
          // the consent check, both workers and WidgetReceiver share this controller.
          case 15: // cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController 
          return (T) DI_ProvideMkAsyncControllerFactory.provideMkAsyncController();

          // Reads the shared Preferences. Only the process manager in case 12 receives it.
          case 16: // cz.ixnenia.android.mk.transfer.uc.kickoff.HasScheduledMkTransferUseCase 
          return (T) AppModule_ProvideHasStartedMkTransferUseCaseFactory.provideHasStartedMkTransferUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Writes through the same Preferences object as case 16. Only case 12 receives it.
          case 17: // cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferScheduledUseCase 
          return (T) AppModule_ProvideSetMkTransferStartedUseCaseFactory.provideSetMkTransferStartedUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Combines six use cases and the logger. A cold call builds schedule info (19, pulling
          // in the listener 20, keys 21 to 23 and wrapper 24), completion status (25), the worker
          // action chain (26 through 42), the overlay last-seen getter (43), the local start flag
          // (44) and the permission items (45).
          case 18: // cz.ixnenia.android.mk.transfer.uc.kickoff.GetCurrentMkTransferFeatureStateUseCase 
          return (T) DI_ProvideGetCurrentMkTransferFeatureStateUseCaseFactory.provideGetCurrentMkTransferFeatureStateUseCase(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideGetScheduleInfoUseCaseProvider.get(), singletonCImpl.provideHasCompletedMkTransferUseCaseProvider.get(), singletonCImpl.provideGetNotificationWorkerActionUseCaseProvider.get(), singletonCImpl.provideGetOverlayLastSeenMkTransferFeatureStateUseCaseProvider.get(), singletonCImpl.provideHasMkTransferProcedureStartedLocallyUseCaseProvider.get(), singletonCImpl.provideGetPermissionScreenItemsForMkTransferUseCaseProvider.get());

          // Reads configuration through the listener (id 20). That listener is cached, so this use
          // case, the interval use case (55), the support resolver (39) and three UI classes all
          // hold one listener.
          case 19: // cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase 
          return (T) DI_ProvideGetScheduleInfoUseCaseFactory.provideGetScheduleInfoUseCase(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkAsyncControllerProvider.get(), singletonCImpl.provideMkTransferServiceRemoteConfigListenerProvider.get());

          // Receives three String keys (ids 21 to 23) in a fixed order: start timestamp key,
          // minimum version code key, then notification interval key. Only their argument
          // positions tell them apart.
          case 20: // cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener 
          return (T) DI_ProvideMkTransferServiceRemoteConfigListenerFactory.provideMkTransferServiceRemoteConfigListener(singletonCImpl.provideFeatureStartTimestampConfigKeyProvider.get(), singletonCImpl.provideMinVersionCodeRemoteConfigKeyProvider.get(), singletonCImpl.provideNotificationIntervalHoursConfigKeyProvider.get(), singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkAsyncControllerProvider.get(), singletonCImpl.provideFirebaseRemoteConfigWrapperProvider.get(), singletonCImpl.provideMkTransferFeatureStateNotifierProvider.get());

          case 21: // java.lang.String 
          return (T) DI_ProvideFeatureStartTimestampConfigKeyFactory.provideFeatureStartTimestampConfigKey();

          case 22: // java.lang.String 
          return (T) DI_ProvideMinVersionCodeRemoteConfigKeyFactory.provideMinVersionCodeRemoteConfigKey();

          case 23: // java.lang.String 
          return (T) DI_ProvideNotificationIntervalHoursConfigKeyFactory.provideNotificationIntervalHoursConfigKey();

          // Needs only the logger. The remote config listener in case 20 is its only consumer.
          case 24: // cz.ixnenia.android.mk.transfer.config.wrapper.FirebaseRemoteConfigWrapper 
          return (T) DI_ProvideFirebaseRemoteConfigWrapperFactory.provideFirebaseRemoteConfigWrapper(singletonCImpl.provideMkTransferLoggerProvider.get());

          // Completion flag backed by Preferences. Worker action selection (26), the service
          // controller (81), WidgetReceiver and both widget config activities read it.
          case 25: // cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase 
          return (T) AppModule_ProvideHasCompletedMkTransferUseCaseFactory.provideHasCompletedMkTransferUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Picks worker actions using the completion flag (25), the disable-self use case (28),
          // transfer support (37) and notification hiding (42). The feature state use case (18)
          // and the notification worker factory (52) share it.
          case 26: // cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase 
          return (T) DI_ProvideGetNotificationWorkerActionUseCaseFactory.provideGetNotificationWorkerActionUseCase(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get(), singletonCImpl.provideHasCompletedMkTransferUseCaseProvider.get(), singletonCImpl.provideProactivelyDisableItselfIfPossibleUseCaseProvider.get(), singletonCImpl.provideGetWorkerActionByTransferSupportUseCaseProvider.get(), singletonCImpl.provideHideAllMkTransferNotificationsUseCaseProvider.get());

          // Wraps the shared IAnalytics (id 8). This one logger reaches use cases, both workers,
          // the service controller, dialog fragments and view models.
          case 27: // cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger 
          return (T) AppModule_ProvideMkTransferAnalyticsLoggerFactory.provideMkTransferAnalyticsLogger(singletonCImpl.appModule, singletonCImpl.provideAnalyticsProvider.get());

          // Has nine inputs, built left to right on a cold call. The logger and notifier come
          // first, then the no-locations check (29), which needs BLE locations (30) and so the
          // mediator (0), then ids 31 to 36 in argument order.
          case 28: // cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleUseCase 
          return (T) DI_ProvideProactivelyDisableItselfIfPossibleUseCaseFactory.provideProactivelyDisableItselfIfPossibleUseCase(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkTransferFeatureStateNotifierProvider.get(), singletonCImpl.provideAreThereNoLocationsToTransferUseCaseProvider.get(), singletonCImpl.provideSetMkTransferCompletedUseCaseProvider.get(), singletonCImpl.provideSetOverlayLastSeenMkTransferFeatureStateUseCaseProvider.get(), singletonCImpl.provideSetThereWasASuccessfulDataTransferUseCaseProvider.get(), singletonCImpl.provideDoDisableAnyMkSdkProcessingUseCaseProvider.get(), singletonCImpl.provideDisplayUseMy2nAppNotificationUseCaseProvider.get(), singletonCImpl.provideHideAllOldMkAppNotificationsUseCaseProvider.get());

          // Combines Preferences with all BLE locations (id 30). It is also passed directly to the
          // service controller in case 81, which receives this same instance.
          case 29: // cz.ixnenia.android.mk.transfer.uc.service.AreThereNoLocationsAndNoNfcDataToTransferUseCase 
          return (T) AppModule_ProvideAreThereNoLocationsToTransferUseCaseFactory.provideAreThereNoLocationsToTransferUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideGetAllBleLocationsUseCaseProvider.get());

          // Needs only the mediator. The no-locations check (29) and transferable locations (83)
          // reuse this one instance.
          case 30: // cz.ixnenia.android.mk.transfer.uc.service.GetAllBleLocationsUseCase 
          return (T) DI_ProvideGetAllBleLocationsUseCaseFactory.provideGetAllBleLocationsUseCase(singletonCImpl.provideIBleMediatorProvider.get());

          // Writes through the shared Preferences. Only case 28 receives it.
          case 31: // cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferCompletedUseCase 
          return (T) AppModule_ProvideSetMkTransferCompletedUseCaseFactory.provideSetMkTransferCompletedUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Backed by Preferences. Case 28, the notification worker and MkTransferOverlayVM share
          // it.
          case 32: // cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateUseCase 
          return (T) AppModule_ProvideSetOverlayLastSeenMkTransferFeatureStateUseCaseFactory.provideSetOverlayLastSeenMkTransferFeatureStateUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Backed by Preferences. Only case 28 receives it.
          case 33: // cz.ixnenia.android.mk.transfer.uc.kickoff.SetThereWasASuccessfulDataTransferUseCase 
          return (T) AppModule_ProvideSetThereWasASuccessfulDataTransferUseCaseFactory.provideSetThereWasASuccessfulDataTransferUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Takes the Context and the mediator, so on a cold request it builds the chain of case
          // 0. Only case 28 uses it.
          case 34: // cz.ixnenia.android.mk.transfer.uc.service.DoDisableAnyMkSdkProcessingUseCase 
          return (T) AppModule_ProvideDoDisableAnyMkSdkProcessingUseCaseFactory.provideDoDisableAnyMkSdkProcessingUseCase(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideIBleMediatorProvider.get());

          // Takes the Context and the transfer analytics logger (27). Only case 28 receives it.
          case 35: // cz.ixnenia.android.mk.transfer.uc.notification.DisplayUseMy2nAppNotificationUseCase 
          return (T) AppModule_ProvideDisplayUseMy2nAppNotificationUseCaseFactory.provideDisplayUseMy2nAppNotificationUseCase(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get());

          // Needs only the Context. Only case 28 receives it.
          case 36: // cz.ixnenia.android.mk.transfer.uc.notification.HideAllOldMkAppNotificationsUseCase 
          return (T) AppModule_ProvideHideAllOldMkAppNotificationsUseCaseFactory.provideHideAllOldMkAppNotificationsUseCase(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Takes the target app name (38), the logger and the support resolver (39). The resolver
          // also needs that name, and both get the one cached String.
          case 37: // cz.ixnenia.android.mk.transfer.uc.notification.GetWorkerActionByTransferSupportUseCase 
          return (T) DI_ProvideGetWorkerActionByTransferSupportUseCaseFactory.provideGetWorkerActionByTransferSupportUseCase(singletonCImpl.provideTargetMkTransferAppNameProvider.get(), singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideRemoteConfigAwareMkTransferServiceSupportResolverProvider.get());

          // A String binding with no arguments. Cases 37, 39, 41, 47 and 49 and the notification
          // worker receive the cached value.
          case 38: // java.lang.String 
          return (T) DI_ProvideTargetMkTransferAppNameFactory.provideTargetMkTransferAppName();

          // Has six inputs: name (38), package name (40), logger, package manager wrapper (41),
          // async controller (15) and remote config listener (20). Worker action selection (37)
          // and the install state change use case (48) share it.
          case 39: // cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportResolver 
          return (T) DI_ProvideRemoteConfigAwareMkTransferServiceSupportResolverFactory.provideRemoteConfigAwareMkTransferServiceSupportResolver(singletonCImpl.provideTargetMkTransferAppNameProvider.get(), singletonCImpl.provideTargetMkTransferAppPackageNameProvider.get(), singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.providePackageManagerWrapperProvider.get(), singletonCImpl.provideMkAsyncControllerProvider.get(), singletonCImpl.provideMkTransferServiceRemoteConfigListenerProvider.get());

          // The second app-related String, passed right after the name (38) in cases 39, 47 and
          // 49. That position is the only thing that tells the two apart.
          case 40: // java.lang.String 
          return (T) DI_ProvideTargetMkTransferAppPackageNameFactory.provideTargetMkTransferAppPackageName();

          // Built from the app name, the logger and the Context. Both resolvers (39 and 49) and
          // MkDisabledVM hold this same wrapper.
          case 41: // cz.ixnenia.android.mk.transfer.service.resolver.wrapper.PackageManagerWrapper 
          return (T) DI_ProvidePackageManagerWrapperFactory.providePackageManagerWrapper(singletonCImpl.provideTargetMkTransferAppNameProvider.get(), singletonCImpl.provideMkTransferLoggerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Needs only the Context. Cases 26, 52 and 81 and MkTransferOverlayVM share it.
          case 42: // cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase 
          return (T) AppModule_ProvideHideAllMkTransferNotificationsUseCaseFactory.provideHideAllMkTransferNotificationsUseCase(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Backed by Preferences. It feeds the feature state use case (18) and the next overlay
          // state use case (71).
          case 43: // cz.ixnenia.android.mk.transfer.uc.view.GetOverlayLastSeenMkTransferFeatureStateUseCase 
          return (T) AppModule_ProvideGetOverlayLastSeenMkTransferFeatureStateUseCaseFactory.provideGetOverlayLastSeenMkTransferFeatureStateUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Backed by Preferences. Case 18, the notification worker and the service controller
          // (81) read it.
          case 44: // cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase 
          return (T) AppModule_ProvideHasMkTransferProcedureStartedLocallyUseCaseFactory.provideHasMkTransferProcedureStartedLocallyUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Takes no inputs at all. Only case 18 receives it.
          case 45: // cz.ixnenia.android.mk.transfer.uc.kickoff.GetPermissionScreenItemsForMkTransferUseCase 
          return (T) DI_ProvideGetPermissionScreenItemsForMkTransferUseCaseFactory.provideGetPermissionScreenItemsForMkTransferUseCase();

          // Register side: the Context plus receiver 47. Because 47 is cached by DoubleCheck, the
          // unregister use case built in case 50 holds the identical receiver object.
          case 46: // cz.ixnenia.android.mk.transfer.uc.receiver.RegisterInstallBroadcastReceiverUseCase 
          return (T) DI_ProvideRegisterAppInstallBroadcastReceiverUseCaseFactory.provideRegisterAppInstallBroadcastReceiverUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMkTransferAppInstallBroadcastReceiverProvider.get());

          // Built from name, package name, logger and the install state change use case (48). A
          // cold call therefore also builds the support resolver (39) and the installation
          // resolver (49).
          case 47: // cz.ixnenia.android.mk.transfer.service.resolver.receiver.MkTransferAppInstallBroadcastReceiver 
          return (T) DI_ProvideMkTransferAppInstallBroadcastReceiverFactory.provideMkTransferAppInstallBroadcastReceiver(singletonCImpl.provideTargetMkTransferAppNameProvider.get(), singletonCImpl.provideTargetMkTransferAppPackageNameProvider.get(), singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkTransferAppInstallStateChangedUseCaseProvider.get());

          // Takes the Context, the support resolver (39) and the installation resolver (49). Only
          // the receiver in case 47 receives it.
          case 48: // cz.ixnenia.android.mk.transfer.uc.receiver.MkTransferAppInstallStateChangedUseCase 
          return (T) DI_ProvideMkTransferAppInstallStateChangedUseCaseFactory.provideMkTransferAppInstallStateChangedUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRemoteConfigAwareMkTransferServiceSupportResolverProvider.get(), singletonCImpl.provideMkTransferAppInstallationResolverProvider.get());

          // Shares the name and package strings, the logger, the wrapper (41) and the async
          // controller (15) with the support resolver, so both resolvers work on the same objects.
          case 49: // cz.ixnenia.android.mk.transfer.service.resolver.MkTransferAppInstallationResolver 
          return (T) DI_ProvideMkTransferAppInstallationResolverFactory.provideMkTransferAppInstallationResolver(singletonCImpl.provideTargetMkTransferAppNameProvider.get(), singletonCImpl.provideTargetMkTransferAppPackageNameProvider.get(), singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.providePackageManagerWrapperProvider.get(), singletonCImpl.provideMkAsyncControllerProvider.get());

          // Unregister side. It reads the same receiver provider as case 46, and the notification
          // worker factory (52) receives this instance too.
          case 50: // cz.ixnenia.android.mk.transfer.uc.receiver.UnregisterInstallBroadcastReceiverUseCase 
          return (T) DI_ProvideUnregisterAppInstallBroadcastReceiverUseCaseFactory.provideUnregisterAppInstallBroadcastReceiverUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMkTransferAppInstallBroadcastReceiverProvider.get());

          // Backed by Preferences. App and MainActivityVM receive it.
          case 51: // cz.ixnenia.android.mk.transfer.uc.kickoff.WasThereASuccessfulDataTransferUseCase 
          return (T) AppModule_ProvideWasThereASuccessfulDataTransferUseCaseFactory.provideWasThereASuccessfulDataTransferUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Returns a factory, not a worker, and SingleCheck keeps that factory. Each create()
          // builds a new worker from WorkManager's Context and WorkerParameters plus fifteen
          // singleton dependencies fetched at that moment. Workers are therefore never cached,
          // while their collaborators always are.
          case 52: // cz.ixnenia.android.mk.transfer.work.MkTransferNotificationWorker_AssistedFactory 
          return (T) new MkTransferNotificationWorker_AssistedFactory() {
            @Override
            public MkTransferNotificationWorker create(Context context,
                WorkerParameters workerParams) {
              return new MkTransferNotificationWorker(context, workerParams, singletonCImpl.provideTargetMkTransferAppNameProvider.get(), singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkAsyncControllerProvider.get(), singletonCImpl.provideMkTransferFeatureStateNotifierProvider.get(), singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get(), singletonCImpl.provideGetNotificationWorkerActionUseCaseProvider.get(), singletonCImpl.provideDisplayUpdateMkNotificationUseCaseProvider.get(), singletonCImpl.provideDisplayStartTransferNotificationUseCaseProvider.get(), singletonCImpl.provideGetNotificationDisplayIntervalUseCaseProvider.get(), singletonCImpl.provideScheduleTransferTimeUseCaseProvider.get(), singletonCImpl.provideHideAllMkTransferNotificationsUseCaseProvider.get(), singletonCImpl.provideCancelNotificationWorkerUseCaseProvider.get(), singletonCImpl.provideUnregisterAppInstallBroadcastReceiverUseCaseProvider.get(), singletonCImpl.provideSetOverlayLastSeenMkTransferFeatureStateUseCaseProvider.get(), singletonCImpl.provideHasMkTransferProcedureStartedLocallyUseCaseProvider.get());
            }
          };

          // Takes the Context and the analytics logger. Only the notification worker receives it.
          case 53: // cz.ixnenia.android.mk.transfer.uc.notification.DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase 
          return (T) AppModule_ProvideDisplayUpdateMkNotificationUseCaseFactory.provideDisplayUpdateMkNotificationUseCase(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get());

          // Same inputs as case 53. Again only the notification worker receives it.
          case 54: // cz.ixnenia.android.mk.transfer.uc.notification.DisplayStartTransferNotificationUseCase 
          return (T) AppModule_ProvideDisplayStartTransferNotificationUseCaseFactory.provideDisplayStartTransferNotificationUseCase(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get());

          // Depends on the logger and the shared remote config listener (20). Only the
          // notification worker receives it.
          case 55: // cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationDisplayIntervalUseCase 
          return (T) DI_ProvideGetNotificationDisplayIntervalUseCaseFactory.provideGetNotificationDisplayIntervalUseCase(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkTransferServiceRemoteConfigListenerProvider.get());

          // Needs only the Context. The notification and scheduling worker factories both pass
          // this one instance.
          case 56: // cz.ixnenia.android.mk.transfer.uc.kickoff.ScheduleNotificationWorkerUseCase 
          return (T) DI_ProvideScheduleTransferTimeUseCaseFactory.provideScheduleTransferTimeUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Needs only the Context. Only the notification worker receives it.
          case 57: // cz.ixnenia.android.mk.transfer.uc.notification.CancelNotificationWorkerUseCase 
          return (T) DI_ProvideCancelNotificationWorkerUseCaseFactory.provideCancelNotificationWorkerUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Second assisted factory, following the pattern of case 52 with seven graph
          // dependencies. Its schedule info (19) is the same object case 18 holds, and its
          // scheduling use case (56) is the one the notification worker receives.
          case 58: // cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker_AssistedFactory 
          return (T) new MkTransferSchedulingWorker_AssistedFactory() {
            @Override
            public MkTransferSchedulingWorker create(Context context,
                WorkerParameters workerParams) {
              return new MkTransferSchedulingWorker(context, workerParams, singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkAsyncControllerProvider.get(), singletonCImpl.provideMkTransferFeatureStateNotifierProvider.get(), singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get(), singletonCImpl.provideGetScheduleInfoUseCaseProvider.get(), singletonCImpl.provideScheduleTransferTimeUseCaseProvider.get(), singletonCImpl.provideCancelSchedulingWorkerUseCaseProvider.get());
            }
          };

          // Needs only the Context. Only the scheduling worker receives it.
          case 59: // cz.ixnenia.android.mk.transfer.uc.kickoff.CancelSchedulingWorkerUseCase 
          return (T) DI_ProvideCancelSchedulingWorkerUseCaseFactory.provideCancelSchedulingWorkerUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Repository over the DAO (61), which needs the database (62). A cold request builds 62,
          // 61 and 60 in that order, and all three stay cached.
          case 60: // cz.ixnenia.android.mobileKeyAndroid.repository.widget.IWidgetRepository 
          return (T) WidgetModule_ProvideWidgetRepositoryFactory.provideWidgetRepository(singletonCImpl.widgetModule, singletonCImpl.provideWidgetDaoProvider.get());

          // Obtained from the cached database, so every DAO request returns the one DAO built over
          // that database.
          case 61: // cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao.WidgetDao 
          return (T) WidgetModule_ProvideWidgetDaoFactory.provideWidgetDao(singletonCImpl.widgetModule, singletonCImpl.provideAppDatabaseProvider.get());

          // The database is built once from the Context. The DAO and repository above reach it
          // only through this provider.
          case 62: // cz.ixnenia.android.mobileKeyAndroid.repository.AppDatabase 
          return (T) WidgetModule_ProvideAppDatabaseFactory.provideAppDatabase(singletonCImpl.widgetModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Built from the mediator and analytics. WidgetReceiver and the remote views service
          // share it.
          case 63: // cz.ixnenia.android.mobileKeyAndroid.widget.WidgetStateHolder 
          return (T) AppModule_ProvideWidgetDevicesHolderFactory.provideWidgetDevicesHolder(singletonCImpl.appModule, singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideAnalyticsProvider.get());

          // Comes from AppModule alone. MainActivity, MkDisabledSuccessfulTransferFragment and
          // many view models receive the same instance.
          case 64: // com.bridabex.android.appskeleton.fragment.BaseFragmentManager 
          return (T) AppModule_ProvideFragmentManagerFactory.provideFragmentManager(singletonCImpl.appModule);

          // Takes the Context, the mediator and the opening data storage (9). AboutViewModel and
          // IssueReportViewModel share it.
          case 65: // cz.ixnenia.android.mobileKeyAndroid.shared.manager.IReportFormManager 
          return (T) AppModule_ProvideReportFormManagerFactory.provideReportFormManager(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideOpeningDataStorageProvider.get());

          // Built over the widget repository (60). Only DeviceDetailViewModel receives it.
          case 66: // cz.ixnenia.android.mobileKeyAndroid.widget.WidgetManager 
          return (T) WidgetModule_ProvideWidgetManagerFactory.provideWidgetManager(singletonCImpl.widgetModule, singletonCImpl.provideWidgetRepositoryProvider.get());

          // Takes the Context and Preferences. HomeViewModel, PairedDevicesViewModel and
          // SettingsViewModel share it.
          case 67: // cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker 
          return (T) AppModule_ProvideFeaturesCheckerFactory.provideFeaturesChecker(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providePreferencesProvider.get());

          // Sits on top of the chain 68, 69, 70, 14. A cold call builds the observe use case, then
          // the observer, then reuses or builds the notifier.
          case 68: // cz.ixnenia.android.mk.transfer.uc.view.ObserveTransferFeatureStartDateReachedUseCase 
          return (T) AppModule_ProvideObserveTransferFeatureStartDateReachedUseCaseFactory.provideObserveTransferFeatureStartDateReachedUseCase(singletonCImpl.appModule, singletonCImpl.provideObserveMkTransferFeatureStateUseCaseProvider.get());

          // Cases 68, 71 and 74, MainActivityVM and MkTransferOverlayVM share it.
          case 69: // cz.ixnenia.android.mk.transfer.uc.view.ObserveMkTransferFeatureStateUseCase 
          return (T) DI_ProvideObserveMkTransferFeatureStateUseCaseFactory.provideObserveMkTransferFeatureStateUseCase(singletonCImpl.provideMkTransferFeatureStateObserverProvider.get());

          // Built on the shared notifier (14). Only case 69 receives it.
          case 70: // cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateObserver 
          return (T) DI_ProvideMkTransferFeatureStateObserverFactory.provideMkTransferFeatureStateObserver(singletonCImpl.provideMkTransferFeatureStateNotifierProvider.get());

          // Takes the logger, the observe use case (69) and the overlay last-seen getter (43).
          case 71: // cz.ixnenia.android.mk.transfer.uc.view.GetNextMkTransferOverlayStateToBeShownUseCase 
          return (T) DI_ProvideGetNextMkTransferOverlayStateToBeShownUseCaseFactory.provideGetNextMkTransferOverlayStateToBeShownUseCase(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideObserveMkTransferFeatureStateUseCaseProvider.get(), singletonCImpl.provideGetOverlayLastSeenMkTransferFeatureStateUseCaseProvider.get());

          // Backed by Preferences. Only HomeViewModel receives it.
          case 72: // cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedRemotelyUseCase 
          return (T) AppModule_ProvideHasManualMkTransferProcedureStartedRemotelyUseCaseFactory.provideHasManualMkTransferProcedureStartedRemotelyUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Needs only the async controller (15). HomeViewModel and the service controller (81)
          // share it.
          case 73: // cz.ixnenia.android.mk.transfer.uc.kickoff.IsUserConsentGrantedAtTimestampStillValidUseCase 
          return (T) DI_ProvideIsUserConsentGrantedAtTimestampStillValidUseCaseFactory.provideIsUserConsentGrantedAtTimestampStillValidUseCase(singletonCImpl.provideMkAsyncControllerProvider.get());

          // Built on the observe use case (69). Only HomeViewModel receives it.
          case 74: // cz.ixnenia.android.mk.transfer.uc.view.ShouldShowMkTransferBannerUseCase 
          return (T) DI_ProvideShouldShowMkTransferBannerUseCaseFactory.provideShouldShowMkTransferBannerUseCase(singletonCImpl.provideObserveMkTransferFeatureStateUseCaseProvider.get());

          // Top of the report chain. The first IssueReportViewModel creation builds 77, 76 and 75
          // in that order.
          case 75: // cz.ixnenia.android.mobileKeyAndroid.repository.IReportFacade 
          return (T) RepositoryModule_ProvideReportFacadeFactory.provideReportFacade(singletonCImpl.repositoryModule, singletonCImpl.provideReportRepositoryProvider.get());

          case 76: // cz.ixnenia.android.mobileKeyAndroid.repository.report.IReportRepository 
          return (T) RepositoryModule_ProvideReportRepositoryFactory.provideReportRepository(singletonCImpl.repositoryModule, singletonCImpl.provideReportApiProvider.get());

          case 77: // cz.ixnenia.android.mobileKeyAndroid.repository.report.api.ReportApi 
          return (T) RepositoryModule_ProvideReportApiFactory.provideReportApi(singletonCImpl.repositoryModule);

          // Needs only the Context. Only IssueReportViewModel receives it.
          case 78: // cz.ixnenia.android.mobileKeyAndroid.shared.manager.IAppConfigurationManager 
          return (T) AppModule_ProvideAppConfigurationManagerFactory.provideAppConfigurationManager(singletonCImpl.appModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Built over the widget repository (60). Only MkDisabledVM receives it.
          case 79: // cz.ixnenia.android.mk.transfer.uc.view.AreThereConfiguredWidgetsUseCase 
          return (T) AppModule_ProvideAreThereConfiguredWidgetsUseCaseFactory.provideAreThereConfiguredWidgetsUseCase(singletonCImpl.appModule, singletonCImpl.provideWidgetRepositoryProvider.get());

          // Backed by Preferences. Only MkTransferOverlayVM receives it.
          case 80: // cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedLocallyUseCase 
          return (T) AppModule_ProvideSetMkTransferProcedureStartedLocallyUseCaseFactory.provideSetMkTransferProcedureStartedLocallyUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Has fourteen inputs, the widest binding here. A cold call can build ids 82 to 88, with
          // 86 pulling in the facade 87 and the API object 1. It reuses completion, disable-self,
          // local start, consent, notification hiding and no-locations instances that other chains
          // share.
          case 81: // cz.ixnenia.android.mk.transfer.service.MkTransferServiceControllerApi 
          return (T) DI_ProvideMkTransferServiceControllerFactory.provideMkTransferServiceController(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get(), singletonCImpl.provideHasCompletedMkTransferUseCaseProvider.get(), singletonCImpl.provideProactivelyDisableItselfIfPossibleUseCaseProvider.get(), singletonCImpl.provideAreNotificationsEnabledUseCaseProvider.get(), singletonCImpl.provideGetTransferableLocationsUseCaseProvider.get(), singletonCImpl.provideGetTransferableDevicesUseCaseProvider.get(), singletonCImpl.provideGetTransferableSettingsUseCaseProvider.get(), singletonCImpl.provideGetTransferableAccessHistoryUseCaseProvider.get(), singletonCImpl.provideHasMkTransferProcedureStartedLocallyUseCaseProvider.get(), singletonCImpl.provideIsUserConsentGrantedAtTimestampStillValidUseCaseProvider.get(), singletonCImpl.provideSetMkTransferProcedureStartedRemotelyUseCaseProvider.get(), singletonCImpl.provideHideAllMkTransferNotificationsUseCaseProvider.get(), singletonCImpl.provideAreThereNoLocationsToTransferUseCaseProvider.get());

          // Needs only the Context. Only the service controller receives it.
          case 82: // cz.ixnenia.android.mk.transfer.uc.notification.AreNotificationsEnabledUseCase 
          return (T) DI_ProvideAreNotificationsEnabledUseCaseFactory.provideAreNotificationsEnabledUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Takes the logger and the BLE locations use case (30), the same one the no-locations
          // check uses.
          case 83: // cz.ixnenia.android.mk.transfer.uc.service.GetTransferableLocationsUseCase 
          return (T) DI_ProvideGetTransferableLocationsUseCaseFactory.provideGetTransferableLocationsUseCase(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideGetAllBleLocationsUseCaseProvider.get());

          // Takes the logger and the mediator. Only the service controller receives it.
          case 84: // cz.ixnenia.android.mk.transfer.uc.service.GetTransferableDevicesUseCase 
          return (T) DI_ProvideGetTransferableDevicesUseCaseFactory.provideGetTransferableDevicesUseCase(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideIBleMediatorProvider.get());

          // Takes Preferences and the mediator. Only the service controller receives it.
          case 85: // cz.ixnenia.android.mk.transfer.uc.service.GetTransferableSettingsUseCase 
          return (T) AppModule_ProvideGetTransferableSettingsUseCaseFactory.provideGetTransferableSettingsUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideIBleMediatorProvider.get());

          // Takes the logger and the access log facade (87).
          case 86: // cz.ixnenia.android.mk.transfer.uc.service.GetTransferableAccessHistoryUseCase 
          return (T) DI_ProvideGetTransferableAccessHistoryUseCaseFactory.provideGetTransferableAccessHistoryUseCase(singletonCImpl.provideMkTransferLoggerProvider.get(), singletonCImpl.provideAccessLogTransferFacadeInternalProvider.get());

          // Uses BleModule and the API object (id 1), the same instance the mediator in case 0 was
          // built with.
          case 87: // cz.ixnenia.android.bleReliable.shared.repository.IAccessLogTransferFacadeInternal 
          return (T) BleModule_ProvideAccessLogTransferFacadeInternalFactory.provideAccessLogTransferFacadeInternal(singletonCImpl.bleModule, singletonCImpl.doProvideMy2nApiModuleProvider.get());

          // Backed by Preferences. Only the service controller receives it.
          case 88: // cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedRemotelyUseCase 
          return (T) AppModule_ProvideSetMkTransferProcedureStartedRemotelyUseCaseFactory.provideSetMkTransferProcedureStartedRemotelyUseCase(singletonCImpl.appModule, singletonCImpl.providePreferencesProvider.get());

          // Takes only AppModule. It is injected into the transfer service next to the controller.
          case 89: // cz.ixnenia.android.mk.transfer.uc.analytics.RecordNonFatalMkTransferExceptionOnFirebaseUseCase 
          return (T) AppModule_ProvideRecordNonFatalMkTransferExceptionOnFirebaseUseCaseFactory.provideRecordNonFatalMkTransferExceptionOnFirebaseUseCase(singletonCImpl.appModule);

          // Reached only by an id that initialize never assigns. It throws AssertionError carrying
          // the id instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one ServiceC per Android Service. build() throws IllegalStateException if service() was
   * never called, and service() itself rejects null.
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Keeps only the singleton reference. Every service dependency comes from the singleton
   * providers, so services share instances with the rest of the app.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectMkTransferService(MkTransferService mkTransferService) {
      injectMkTransferService2(mkTransferService);
    }

    @Override
    public void injectMyHostApduService(MyHostApduService myHostApduService) {
      injectMyHostApduService2(myHostApduService);
    }

    @Override
    public void injectMyWidgetRemoteViewsService(
        MyWidgetRemoteViewsService myWidgetRemoteViewsService) {
      injectMyWidgetRemoteViewsService2(myWidgetRemoteViewsService);
    }

    /**
     * Sets the logger, then the controller (id 81), then the exception recorder. In a cold
     * process, the controller line does most of the construction.
     */
    private MkTransferService injectMkTransferService2(MkTransferService instance) {
      MkTransferService_MembersInjector.injectLogger(instance, singletonCImpl.provideMkTransferLoggerProvider.get());
      MkTransferService_MembersInjector.injectServiceController(instance, singletonCImpl.provideMkTransferServiceControllerProvider.get());
      MkTransferService_MembersInjector.injectRecordNonFatalMkTransferExceptionOnFirebaseUseCase(instance, singletonCImpl.provideRecordNonFatalMkTransferExceptionOnFirebaseUseCaseProvider.get());
      return instance;
    }

    /**
     * Receives the same Preferences and NFC manager objects as App.
     */
    private MyHostApduService injectMyHostApduService2(MyHostApduService instance) {
      MyHostApduService_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesProvider.get());
      MyHostApduService_MembersInjector.injectNfcManager(instance, singletonCImpl.provideNfcManagerProvider.get());
      return instance;
    }

    /**
     * Shares the repository, mediator and widget state holder with the widget receivers and
     * providers.
     */
    private MyWidgetRemoteViewsService injectMyWidgetRemoteViewsService2(
        MyWidgetRemoteViewsService instance) {
      MyWidgetRemoteViewsService_MembersInjector.injectWidgetRepository(instance, singletonCImpl.provideWidgetRepositoryProvider.get());
      MyWidgetRemoteViewsService_MembersInjector.injectBleMediator(instance, singletonCImpl.provideIBleMediatorProvider.get());
      MyWidgetRemoteViewsService_MembersInjector.injectWidgetStateHolder(instance, singletonCImpl.provideWidgetDevicesHolderProvider.get());
      return instance;
    }
  }

  /**
   * Builds a retained component. build() requires a SavedStateHandleHolder and throws
   * IllegalStateException when none was set.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Lives for one retained activity scope. It holds a cached lifecycle and otherwise reaches
   * app-wide objects through singletonCImpl.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck gives this component exactly one ActivityRetainedLifecycle. The id 0 here
      // refers to this class's own switch, not the singleton switch.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Returns a new activity builder on each call. Every ActivityC built from it points back to
     * this same retained component.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Switch local to the retained component. It has a single case, and any other id throws
     * AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one ActivityC per Activity. build() requires activity() to have been called and throws
   * IllegalStateException otherwise.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Per-activity component. It injects three activity types and hands out builders for fragments,
   * views and view models that carry the parent references down.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectCollectionWidgetConfigActivity(
        CollectionWidgetConfigActivity collectionWidgetConfigActivity) {
      injectCollectionWidgetConfigActivity2(collectionWidgetConfigActivity);
    }

    @Override
    public void injectSingleWidgetConfigActivity(
        SingleWidgetConfigActivity singleWidgetConfigActivity) {
      injectSingleWidgetConfigActivity2(singleWidgetConfigActivity);
    }

    /**
     * Creates a new factory-factory on each call from the view model key map and a new
     * ViewModelCBuilder. Hilt uses the keys to decide which requested classes it builds, and the
     * builder to create a ViewModelC for each one.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Rebuilt on every call with seventeen entries. LazyClassKeyMap turns the class-name strings
      // into Class keys when they are looked up, so the map must list the same classes as
      // getHiltViewModelMap.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(17).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_about_AboutViewModel, AboutViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_accessLog_AccessLogsViewModel, AccessLogsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_AdvancedSettingsViewModel, AdvancedSettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_devices_detail_DeviceDetailViewModel, DeviceDetailViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_license_eula_EulaViewModel, EulaViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_home_HomeViewModel, HomeViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_report_IssueReportViewModel, IssueReportViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_license_LicenseViewModel, LicenseViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_MainActivityVM, MainActivityVM_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mk_transfer_presentation_vm_MkDisabledVM, MkDisabledVM_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mk_transfer_presentation_vm_MkTransferOverlayVM, MkTransferOverlayVM_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_modes_ModesViewModel, ModesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_sensitivity_OpeningSensitivityViewModel, OpeningSensitivityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_devices_PairedDevicesViewModel, PairedDevicesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_permissions_PermissionsViewModel, PermissionsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_tutorial_TutorialViewModel, TutorialViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Receives Preferences, the fragment manager, AppMediator and analytics, all of them
     * singletons, so the activity's objects are shared with App.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectPreferences(instance, singletonCImpl.providePreferencesProvider.get());
      MainActivity_MembersInjector.injectFragmentManager(instance, singletonCImpl.provideFragmentManagerProvider.get());
      MainActivity_MembersInjector.injectAppMediator(instance, singletonCImpl.provideAppMediatorProvider.get());
      MainActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * Gets the same mediator, repository and completion flag as the single-widget config activity
     * below.
     */
    private CollectionWidgetConfigActivity injectCollectionWidgetConfigActivity2(
        CollectionWidgetConfigActivity instance) {
      CollectionWidgetConfigActivity_MembersInjector.injectBleMediator(instance, singletonCImpl.provideIBleMediatorProvider.get());
      CollectionWidgetConfigActivity_MembersInjector.injectWidgetRepository(instance, singletonCImpl.provideWidgetRepositoryProvider.get());
      CollectionWidgetConfigActivity_MembersInjector.injectHasCompletedMkTransferUseCase(instance, singletonCImpl.provideHasCompletedMkTransferUseCaseProvider.get());
      return instance;
    }

    private SingleWidgetConfigActivity injectSingleWidgetConfigActivity2(
        SingleWidgetConfigActivity instance) {
      SingleWidgetConfigActivity_MembersInjector.injectBleMediator(instance, singletonCImpl.provideIBleMediatorProvider.get());
      SingleWidgetConfigActivity_MembersInjector.injectWidgetRepository(instance, singletonCImpl.provideWidgetRepositoryProvider.get());
      SingleWidgetConfigActivity_MembersInjector.injectHasCompletedMkTransferUseCase(instance, singletonCImpl.provideHasCompletedMkTransferUseCaseProvider.get());
      return instance;
    }

    /**
     * Holds the class-name keys for the map above as strings, plus typed fields for each view
     * model.
     */
    private static final class LazyClassKeyProvider {
      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_about_AboutViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_accessLog_AccessLogsViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog.AccessLogsViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_AdvancedSettingsViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_devices_detail_DeviceDetailViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_license_eula_EulaViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_home_HomeViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.home.HomeViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_report_IssueReportViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_license_LicenseViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_MainActivityVM = "cz.ixnenia.android.mobileKeyAndroid.main.MainActivityVM";

      static String cz_ixnenia_android_mk_transfer_presentation_vm_MkDisabledVM = "cz.ixnenia.android.mk.transfer.presentation.vm.MkDisabledVM";

      static String cz_ixnenia_android_mk_transfer_presentation_vm_MkTransferOverlayVM = "cz.ixnenia.android.mk.transfer.presentation.vm.MkTransferOverlayVM";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_modes_ModesViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_sensitivity_OpeningSensitivityViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_devices_PairedDevicesViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_permissions_PermissionsViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_SettingsViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_tutorial_TutorialViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.tutorial.TutorialViewModel";

      @KeepFieldType
      AboutViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_about_AboutViewModel2;

      @KeepFieldType
      AccessLogsViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_accessLog_AccessLogsViewModel2;

      @KeepFieldType
      AdvancedSettingsViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_AdvancedSettingsViewModel2;

      @KeepFieldType
      DeviceDetailViewModel cz_ixnenia_android_mobileKeyAndroid_main_devices_detail_DeviceDetailViewModel2;

      @KeepFieldType
      EulaViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_license_eula_EulaViewModel2;

      @KeepFieldType
      HomeViewModel cz_ixnenia_android_mobileKeyAndroid_main_home_HomeViewModel2;

      @KeepFieldType
      IssueReportViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_report_IssueReportViewModel2;

      @KeepFieldType
      LicenseViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_license_LicenseViewModel2;

      @KeepFieldType
      MainActivityVM cz_ixnenia_android_mobileKeyAndroid_main_MainActivityVM2;

      @KeepFieldType
      MkDisabledVM cz_ixnenia_android_mk_transfer_presentation_vm_MkDisabledVM2;

      @KeepFieldType
      MkTransferOverlayVM cz_ixnenia_android_mk_transfer_presentation_vm_MkTransferOverlayVM2;

      @KeepFieldType
      ModesViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_modes_ModesViewModel2;

      @KeepFieldType
      OpeningSensitivityViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_sensitivity_OpeningSensitivityViewModel2;

      @KeepFieldType
      PairedDevicesViewModel cz_ixnenia_android_mobileKeyAndroid_main_devices_PairedDevicesViewModel2;

      @KeepFieldType
      PermissionsViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_permissions_PermissionsViewModel2;

      @KeepFieldType
      SettingsViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_SettingsViewModel2;

      @KeepFieldType
      TutorialViewModel cz_ixnenia_android_mobileKeyAndroid_main_tutorial_TutorialViewModel2;
    }
  }

  /**
   * Builds a ViewC. build() throws IllegalStateException if view() was never called.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Stores only its parent components and offers no inject methods.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Builds one FragmentC per Fragment. build() requires the fragment and throws
   * IllegalStateException without it.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Per-fragment component. It injects a few dialog and disabled-state fragments and defers view
   * model creation to its activity.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so fragment-scoped view models use the same keys and the same
      // retained component as the activity's.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectMkTransferAboutDialogFragment(
        MkTransferAboutDialogFragment mkTransferAboutDialogFragment) {
      injectMkTransferAboutDialogFragment2(mkTransferAboutDialogFragment);
    }

    /**
     * The body is empty, so a call here sets no fields on the fragment.
     */
    @Override
    public void injectMkTransferOverlayDialogFragment(
        MkTransferOverlayDialogFragment mkTransferOverlayDialogFragment) {
    }

    @Override
    public void injectMkTransferPairingBlockedPopupDialogFragment(
        MkTransferPairingBlockedPopupDialogFragment mkTransferPairingBlockedPopupDialogFragment) {
      injectMkTransferPairingBlockedPopupDialogFragment2(mkTransferPairingBlockedPopupDialogFragment);
    }

    @Override
    public void injectMkTransferRouteToMy2nPopupDialogFragment(
        MkTransferRouteToMy2nPopupDialogFragment mkTransferRouteToMy2nPopupDialogFragment) {
      injectMkTransferRouteToMy2nPopupDialogFragment2(mkTransferRouteToMy2nPopupDialogFragment);
    }

    @Override
    public void injectMkDisabledNoLocationsFragment(
        MkDisabledNoLocationsFragment mkDisabledNoLocationsFragment) {
      injectMkDisabledNoLocationsFragment2(mkDisabledNoLocationsFragment);
    }

    @Override
    public void injectMkDisabledSuccessfulTransferFragment(
        MkDisabledSuccessfulTransferFragment mkDisabledSuccessfulTransferFragment) {
      injectMkDisabledSuccessfulTransferFragment2(mkDisabledSuccessfulTransferFragment);
    }

    /**
     * This and the following fragment hooks have empty bodies, so calling them sets no fields.
     */
    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
    }

    @Override
    public void injectPairedDevicesFragment(PairedDevicesFragment pairedDevicesFragment) {
    }

    @Override
    public void injectDeviceDetailFragment(DeviceDetailFragment deviceDetailFragment) {
    }

    @Override
    public void injectAdvancedSettingsFragment(AdvancedSettingsFragment advancedSettingsFragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    @Override
    public void injectIssueReportFragment(IssueReportFragment issueReportFragment) {
    }

    @Override
    public void injectAboutFragment(AboutFragment aboutFragment) {
    }

    @Override
    public void injectLicenseFragment(LicenseFragment licenseFragment) {
    }

    @Override
    public void injectEulaFragment(EulaFragment eulaFragment) {
    }

    @Override
    public void injectPermissionsFragment(PermissionsFragment permissionsFragment) {
    }

    @Override
    public void injectAccessLogsFragment(AccessLogsFragment accessLogsFragment) {
    }

    @Override
    public void injectModesFragment(ModesFragment modesFragment) {
    }

    @Override
    public void injectOpeningSensitivityFragment(
        OpeningSensitivityFragment openingSensitivityFragment) {
    }

    @Override
    public void injectTutorialFragment(TutorialFragment tutorialFragment) {
    }

    private MkTransferAboutDialogFragment injectMkTransferAboutDialogFragment2(
        MkTransferAboutDialogFragment instance) {
      // Each dialog and disabled-state fragment below receives the same transfer analytics logger
      // (id 27).
      MkTransferAboutDialogFragment_MembersInjector.injectAnalyticsLogger(instance, singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get());
      return instance;
    }

    private MkTransferPairingBlockedPopupDialogFragment injectMkTransferPairingBlockedPopupDialogFragment2(
        MkTransferPairingBlockedPopupDialogFragment instance) {
      MkTransferPairingBlockedPopupDialogFragment_MembersInjector.injectAnalyticsLogger(instance, singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get());
      return instance;
    }

    private MkTransferRouteToMy2nPopupDialogFragment injectMkTransferRouteToMy2nPopupDialogFragment2(
        MkTransferRouteToMy2nPopupDialogFragment instance) {
      MkTransferRouteToMy2nPopupDialogFragment_MembersInjector.injectAnalyticsLogger(instance, singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get());
      // The only fragment that also receives the shared remote config listener (id 20).
      MkTransferRouteToMy2nPopupDialogFragment_MembersInjector.injectRemoteConfigListener(instance, singletonCImpl.provideMkTransferServiceRemoteConfigListenerProvider.get());
      return instance;
    }

    private MkDisabledNoLocationsFragment injectMkDisabledNoLocationsFragment2(
        MkDisabledNoLocationsFragment instance) {
      MkDisabledNoLocationsFragment_MembersInjector.injectAnalyticsLogger(instance, singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get());
      return instance;
    }

    private MkDisabledSuccessfulTransferFragment injectMkDisabledSuccessfulTransferFragment2(
        MkDisabledSuccessfulTransferFragment instance) {
      // Receives the fragment manager (id 64) alongside the analytics logger.
      MkDisabledSuccessfulTransferFragment_MembersInjector.injectFragmentManager(instance, singletonCImpl.provideFragmentManagerProvider.get());
      MkDisabledSuccessfulTransferFragment_MembersInjector.injectAnalyticsLogger(instance, singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get());
      return instance;
    }
  }

  /**
   * Builds a view component inside a fragment. build() requires view() to have been called.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds its four parent references and offers no inject methods.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builds one ViewModelC for each view model creation. build() requires both the SavedStateHandle
   * and the ViewModelLifecycle and throws IllegalStateException if either is missing.
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Short-lived component that exists to construct view models. Its providers are not cached, so
   * every get() builds a new view model whose dependencies come from the singleton.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Plain switching providers with no DoubleCheck: each get() returns a new view model, and
     * reuse is left to the caller that stores them.
     */
    private Provider<AboutViewModel> aboutViewModelProvider;

    private Provider<AccessLogsViewModel> accessLogsViewModelProvider;

    private Provider<AdvancedSettingsViewModel> advancedSettingsViewModelProvider;

    private Provider<DeviceDetailViewModel> deviceDetailViewModelProvider;

    private Provider<EulaViewModel> eulaViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<IssueReportViewModel> issueReportViewModelProvider;

    private Provider<LicenseViewModel> licenseViewModelProvider;

    private Provider<MainActivityVM> mainActivityVMProvider;

    private Provider<MkDisabledVM> mkDisabledVMProvider;

    private Provider<MkTransferOverlayVM> mkTransferOverlayVMProvider;

    private Provider<ModesViewModel> modesViewModelProvider;

    private Provider<OpeningSensitivityViewModel> openingSensitivityViewModelProvider;

    private Provider<PairedDevicesViewModel> pairedDevicesViewModelProvider;

    private Provider<PermissionsViewModel> permissionsViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<TutorialViewModel> tutorialViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 16 index this class's own switch, independent of the singleton's ids.
      this.aboutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accessLogsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.advancedSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.deviceDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.eulaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.issueReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.licenseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.mainActivityVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.mkDisabledVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.mkTransferOverlayVMProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.modesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.openingSensitivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.pairedDevicesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.permissionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.tutorialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Seventeen entries keyed by the same strings as getViewModelKeys. A class that is keyed
      // there but missing here would find no provider.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(17).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_about_AboutViewModel, ((Provider) aboutViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_accessLog_AccessLogsViewModel, ((Provider) accessLogsViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_AdvancedSettingsViewModel, ((Provider) advancedSettingsViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_devices_detail_DeviceDetailViewModel, ((Provider) deviceDetailViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_license_eula_EulaViewModel, ((Provider) eulaViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_home_HomeViewModel, ((Provider) homeViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_report_IssueReportViewModel, ((Provider) issueReportViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_license_LicenseViewModel, ((Provider) licenseViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_MainActivityVM, ((Provider) mainActivityVMProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mk_transfer_presentation_vm_MkDisabledVM, ((Provider) mkDisabledVMProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mk_transfer_presentation_vm_MkTransferOverlayVM, ((Provider) mkTransferOverlayVMProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_modes_ModesViewModel, ((Provider) modesViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_sensitivity_OpeningSensitivityViewModel, ((Provider) openingSensitivityViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_devices_PairedDevicesViewModel, ((Provider) pairedDevicesViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_permissions_PermissionsViewModel, ((Provider) permissionsViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_settings_SettingsViewModel, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.cz_ixnenia_android_mobileKeyAndroid_main_tutorial_TutorialViewModel, ((Provider) tutorialViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty: no view model here is created through an assisted factory.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * The same strings as the activity-level copy. Each copy serves its own map.
     */
    private static final class LazyClassKeyProvider {
      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_about_AboutViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_accessLog_AccessLogsViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog.AccessLogsViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_AdvancedSettingsViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_devices_detail_DeviceDetailViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_license_eula_EulaViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_home_HomeViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.home.HomeViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_report_IssueReportViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_license_LicenseViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_MainActivityVM = "cz.ixnenia.android.mobileKeyAndroid.main.MainActivityVM";

      static String cz_ixnenia_android_mk_transfer_presentation_vm_MkDisabledVM = "cz.ixnenia.android.mk.transfer.presentation.vm.MkDisabledVM";

      static String cz_ixnenia_android_mk_transfer_presentation_vm_MkTransferOverlayVM = "cz.ixnenia.android.mk.transfer.presentation.vm.MkTransferOverlayVM";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_modes_ModesViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_sensitivity_OpeningSensitivityViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_devices_PairedDevicesViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_permissions_PermissionsViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_settings_SettingsViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsViewModel";

      static String cz_ixnenia_android_mobileKeyAndroid_main_tutorial_TutorialViewModel = "cz.ixnenia.android.mobileKeyAndroid.main.tutorial.TutorialViewModel";

      @KeepFieldType
      AboutViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_about_AboutViewModel2;

      @KeepFieldType
      AccessLogsViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_accessLog_AccessLogsViewModel2;

      @KeepFieldType
      AdvancedSettingsViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_AdvancedSettingsViewModel2;

      @KeepFieldType
      DeviceDetailViewModel cz_ixnenia_android_mobileKeyAndroid_main_devices_detail_DeviceDetailViewModel2;

      @KeepFieldType
      EulaViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_license_eula_EulaViewModel2;

      @KeepFieldType
      HomeViewModel cz_ixnenia_android_mobileKeyAndroid_main_home_HomeViewModel2;

      @KeepFieldType
      IssueReportViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_report_IssueReportViewModel2;

      @KeepFieldType
      LicenseViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_license_LicenseViewModel2;

      @KeepFieldType
      MainActivityVM cz_ixnenia_android_mobileKeyAndroid_main_MainActivityVM2;

      @KeepFieldType
      MkDisabledVM cz_ixnenia_android_mk_transfer_presentation_vm_MkDisabledVM2;

      @KeepFieldType
      MkTransferOverlayVM cz_ixnenia_android_mk_transfer_presentation_vm_MkTransferOverlayVM2;

      @KeepFieldType
      ModesViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_modes_ModesViewModel2;

      @KeepFieldType
      OpeningSensitivityViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_advanced_sensitivity_OpeningSensitivityViewModel2;

      @KeepFieldType
      PairedDevicesViewModel cz_ixnenia_android_mobileKeyAndroid_main_devices_PairedDevicesViewModel2;

      @KeepFieldType
      PermissionsViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_permissions_PermissionsViewModel2;

      @KeepFieldType
      SettingsViewModel cz_ixnenia_android_mobileKeyAndroid_main_settings_SettingsViewModel2;

      @KeepFieldType
      TutorialViewModel cz_ixnenia_android_mobileKeyAndroid_main_tutorial_TutorialViewModel2;
    }

    /**
     * Switch local to the view model component. It builds a new view model on every call, and any
     * id outside 0 to 16 throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // Takes Preferences and the report form manager (65).
          case 0: // cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutViewModel 
          return (T) new AboutViewModel(singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideReportFormManagerProvider.get());

          // Takes analytics, the mediator and the debug data sender (7), all singletons.
          case 1: // cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog.AccessLogsViewModel 
          return (T) new AccessLogsViewModel(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideDebugDataSenderProvider.get());

          // Takes Preferences, the mediator and the fragment manager.
          case 2: // cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsViewModel 
          return (T) new AdvancedSettingsViewModel(singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideFragmentManagerProvider.get());

          // Takes the fragment manager, mediator, widget manager (66) and analytics. The first
          // creation in a process may build the widget database chain 62, 61, 60, 66.
          case 3: // cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailViewModel 
          return (T) new DeviceDetailViewModel(singletonCImpl.provideFragmentManagerProvider.get(), singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideWidgetManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get());

          // Needs only the fragment manager.
          case 4: // cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaViewModel 
          return (T) new EulaViewModel(singletonCImpl.provideFragmentManagerProvider.get());

          // Has nine singleton inputs. Besides the mediator, Preferences, the features checker and
          // the analytics logger, it pulls in the observer-based use cases 68, 71 and 74, the
          // remote start flag (72) and the consent check (73).
          case 5: // cz.ixnenia.android.mobileKeyAndroid.main.home.HomeViewModel 
          return (T) new HomeViewModel(singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideFeaturesCheckerProvider.get(), singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get(), singletonCImpl.provideObserveTransferFeatureStartDateReachedUseCaseProvider.get(), singletonCImpl.provideGetNextMkTransferOverlayStateToBeShownUseCaseProvider.get(), singletonCImpl.provideHasManualMkTransferProcedureStartedRemotelyUseCaseProvider.get(), singletonCImpl.provideIsUserConsentGrantedAtTimestampStillValidUseCaseProvider.get(), singletonCImpl.provideShouldShowMkTransferBannerUseCaseProvider.get());

          // The first creation builds the report chain 77, 76, 75 and the configuration manager
          // (78), and reuses the report form manager.
          case 6: // cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportViewModel 
          return (T) new IssueReportViewModel(singletonCImpl.provideReportFacadeProvider.get(), singletonCImpl.provideFragmentManagerProvider.get(), singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideAppConfigurationManagerProvider.get(), singletonCImpl.provideReportFormManagerProvider.get());

          // Needs only the fragment manager.
          case 7: // cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseViewModel 
          return (T) new LicenseViewModel(singletonCImpl.provideFragmentManagerProvider.get());

          // Takes the mediator, the observe use case (69) and the successful-transfer flag (51)
          // that App also receives.
          case 8: // cz.ixnenia.android.mobileKeyAndroid.main.MainActivityVM 
          return (T) new MainActivityVM(singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideObserveMkTransferFeatureStateUseCaseProvider.get(), singletonCImpl.provideWasThereASuccessfulDataTransferUseCaseProvider.get());

          // Takes the package manager wrapper (41), the widget check (79) and the remote config
          // listener (20).
          case 9: // cz.ixnenia.android.mk.transfer.presentation.vm.MkDisabledVM 
          return (T) new MkDisabledVM(singletonCImpl.providePackageManagerWrapperProvider.get(), singletonCImpl.provideAreThereConfiguredWidgetsUseCaseProvider.get(), singletonCImpl.provideMkTransferServiceRemoteConfigListenerProvider.get());

          // Takes the analytics logger, notification hiding (42), the observe use case (69), the
          // overlay last-seen setter (32), the local start setter (80) and the remote config
          // listener.
          case 10: // cz.ixnenia.android.mk.transfer.presentation.vm.MkTransferOverlayVM 
          return (T) new MkTransferOverlayVM(singletonCImpl.provideMkTransferAnalyticsLoggerProvider.get(), singletonCImpl.provideHideAllMkTransferNotificationsUseCaseProvider.get(), singletonCImpl.provideObserveMkTransferFeatureStateUseCaseProvider.get(), singletonCImpl.provideSetOverlayLastSeenMkTransferFeatureStateUseCaseProvider.get(), singletonCImpl.provideSetMkTransferProcedureStartedLocallyUseCaseProvider.get(), singletonCImpl.provideMkTransferServiceRemoteConfigListenerProvider.get());

          // Takes Preferences and the mediator.
          case 11: // cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesViewModel 
          return (T) new ModesViewModel(singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideIBleMediatorProvider.get());

          // Takes the mediator and analytics.
          case 12: // cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityViewModel 
          return (T) new OpeningSensitivityViewModel(singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideAnalyticsProvider.get());

          // Takes Preferences, the mediator, the fragment manager and the features checker (67).
          case 13: // cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesViewModel 
          return (T) new PairedDevicesViewModel(singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideFragmentManagerProvider.get(), singletonCImpl.provideFeaturesCheckerProvider.get());

          // Needs only Preferences.
          case 14: // cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsViewModel 
          return (T) new PermissionsViewModel(singletonCImpl.providePreferencesProvider.get());

          // Takes Preferences, the mediator, the fragment manager, analytics and the features
          // checker, all shared singletons.
          case 15: // cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsViewModel 
          return (T) new SettingsViewModel(singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideIBleMediatorProvider.get(), singletonCImpl.provideFragmentManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideFeaturesCheckerProvider.get());

          // Takes the fragment manager, Preferences and analytics.
          case 16: // cz.ixnenia.android.mobileKeyAndroid.main.tutorial.TutorialViewModel 
          return (T) new TutorialViewModel(singletonCImpl.provideFragmentManagerProvider.get(), singletonCImpl.providePreferencesProvider.get(), singletonCImpl.provideAnalyticsProvider.get());

          // Reached only by an id outside 0 to 16, which initialize never assigns.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
