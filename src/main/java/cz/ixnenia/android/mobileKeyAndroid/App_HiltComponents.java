/*
 * Defines the Dagger component tree for the app. SingletonC is the root, and each nested builder
 * module registers one child subcomponent and binds its Builder to a Hilt builder interface, so
 * the parent can create that child. The chain runs from SingletonC to ActivityRetainedC and
 * ServiceC, from ActivityRetainedC to ActivityC and ViewModelC, from ActivityC to FragmentC and
 * ViewC, and from FragmentC to ViewWithFragmentC. Each component implements the injector
 * interfaces of the Android classes it fills, so a class receives bindings from the component
 * whose interface list names it.
 */
package cz.ixnenia.android.mobileKeyAndroid;

import androidx.hilt.work.HiltWorkerFactoryEntryPoint;
import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import cz.ixnenia.android.mk.transfer.DI;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferAboutDialogFragment_GeneratedInjector;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferOverlayDialogFragment_GeneratedInjector;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferPairingBlockedPopupDialogFragment_GeneratedInjector;
import cz.ixnenia.android.mk.transfer.presentation.MkTransferRouteToMy2nPopupDialogFragment_GeneratedInjector;
import cz.ixnenia.android.mk.transfer.presentation.vm.MkDisabledVM_HiltModules;
import cz.ixnenia.android.mk.transfer.presentation.vm.MkTransferOverlayVM_HiltModules;
import cz.ixnenia.android.mk.transfer.service.MkTransferService_GeneratedInjector;
import cz.ixnenia.android.mk.transfer.work.MkTransferNotificationWorker_HiltModule;
import cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker_HiltModule;
import cz.ixnenia.android.mobileKeyAndroid.dagger.AppModule;
import cz.ixnenia.android.mobileKeyAndroid.dagger.BleModule;
import cz.ixnenia.android.mobileKeyAndroid.dagger.NfcModule;
import cz.ixnenia.android.mobileKeyAndroid.dagger.RepositoryModule;
import cz.ixnenia.android.mobileKeyAndroid.dagger.WidgetModule;
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivityVM_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.disabled.MkDisabledNoLocationsFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.disabled.MkDisabledSuccessfulTransferFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog.AccessLogsFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog.AccessLogsViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.TutorialFragment_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.TutorialViewModel_HiltModules;
import cz.ixnenia.android.mobileKeyAndroid.nfc.service.MyHostApduService_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.receiver.BootCompletedBroadcastReceiver_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.receiver.NotificationBroadcastReceiver_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.receiver.OnUpgradeReceiver_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.CollectionAppWidgetProvider_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.CollectionWidgetConfigActivity_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.MyWidgetRemoteViewsService_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.SingleAppWidgetProvider_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.SingleWidgetConfigActivity_GeneratedInjector;
import cz.ixnenia.android.mobileKeyAndroid.widget.WidgetReceiver_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Component hierarchy of {@link App}.
 */
public final class App_HiltComponents {
  /**
   * Private so the class is never instantiated; it only groups the nested component types and
   * builder modules.
   */
  private App_HiltComponents() {
  }

  /**
   * Lowest level of the tree, created from FragmentC through ViewWithFragmentCBuilderModule. It
   * installs no modules and implements no injectors, so it offers only what it inherits from
   * FragmentC and that component's ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this Builder to ViewWithFragmentComponentBuilder, and
     * the parent component creates this subcomponent through it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment level, created from ActivityC. It implements one injector per listed fragment class,
   * so each of those fragments is injected from here and can also see activity, activity-retained
   * and singleton bindings. Installing ViewWithFragmentCBuilderModule lets it create
   * ViewWithFragmentC, and ViewWithFragmentComponentBuilderEntryPoint exposes that builder to code
   * holding this component. A fragment class can be injected only through an injector interface in
   * this list.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC implements MkTransferAboutDialogFragment_GeneratedInjector,
      MkTransferOverlayDialogFragment_GeneratedInjector,
      MkTransferPairingBlockedPopupDialogFragment_GeneratedInjector,
      MkTransferRouteToMy2nPopupDialogFragment_GeneratedInjector,
      PairedDevicesFragment_GeneratedInjector,
      DeviceDetailFragment_GeneratedInjector,
      MkDisabledNoLocationsFragment_GeneratedInjector,
      MkDisabledSuccessfulTransferFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      AboutFragment_GeneratedInjector,
      AccessLogsFragment_GeneratedInjector,
      AdvancedSettingsFragment_GeneratedInjector,
      OpeningSensitivityFragment_GeneratedInjector,
      LicenseFragment_GeneratedInjector,
      EulaFragment_GeneratedInjector,
      ModesFragment_GeneratedInjector,
      PermissionsFragment_GeneratedInjector,
      IssueReportFragment_GeneratedInjector,
      TutorialFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * FragmentComponentBuilderEntryPoint on ActivityC hands out the builder bound to this
     * interface.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View level, created from ActivityC through ViewCBuilderModule. Like ViewWithFragmentC, it adds
   * no modules or injectors of its own, so views built here see activity bindings but no fragment
   * bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds the ViewModel bindings: each BindsModule contributes one ViewModel, and
   * HiltViewModelFactory reads the resulting bindings through ViewModelFactoriesEntryPoint. Its
   * parent is ActivityRetainedC, so ViewModels can use retained and singleton bindings but nothing
   * from ActivityC or FragmentC. The seventeen BindsModule entries here correspond one to one with
   * the seventeen KeyModule entries in ActivityRetainedC, so adding a ViewModel means adding it to
   * both lists.
   */
  @Subcomponent(
    modules = {
        AboutViewModel_HiltModules.BindsModule.class,
        AccessLogsViewModel_HiltModules.BindsModule.class,
        AdvancedSettingsViewModel_HiltModules.BindsModule.class,
        DeviceDetailViewModel_HiltModules.BindsModule.class,
        EulaViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        HomeViewModel_HiltModules.BindsModule.class,
        IssueReportViewModel_HiltModules.BindsModule.class,
        LicenseViewModel_HiltModules.BindsModule.class,
        MainActivityVM_HiltModules.BindsModule.class,
        MkDisabledVM_HiltModules.BindsModule.class,
        MkTransferOverlayVM_HiltModules.BindsModule.class,
        ModesViewModel_HiltModules.BindsModule.class,
        OpeningSensitivityViewModel_HiltModules.BindsModule.class,
        PairedDevicesViewModel_HiltModules.BindsModule.class,
        PermissionsViewModel_HiltModules.BindsModule.class,
        SettingsViewModel_HiltModules.BindsModule.class,
        TutorialViewModel_HiltModules.BindsModule.class
    }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity level, created from ActivityRetainedC. It injects the three listed activities and
   * installs the builder modules for FragmentC and ViewC, whose builders reach callers through
   * FragmentComponentBuilderEntryPoint and ViewComponentBuilderEntryPoint.
   * HiltWrapper_ActivityModule and HiltWrapper_DefaultViewModelFactories_ActivityModule add
   * activity-level bindings, and the two ViewModel factory entry points let an activity obtain its
   * ViewModel factory from this component.
   */
  @Subcomponent(
    modules = {
        FragmentCBuilderModule.class,
        ViewCBuilderModule.class,
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class
    }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      CollectionWidgetConfigActivity_GeneratedInjector,
      SingleWidgetConfigActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Activity-retained level, created from SingletonC. Besides the builder modules for ActivityC
   * and ViewModelC, it installs one KeyModule per ViewModel plus the lifecycle and
   * SavedStateHandle modules. Because ViewModelC hangs under this component rather than under
   * ActivityC, ViewModels share this level's bindings. ActivityComponentBuilderEntryPoint lets
   * code holding this component build ActivityC, and the retained-lifecycle entry point exposes
   * that lifecycle object.
   */
  @Subcomponent(
    modules = {
        AboutViewModel_HiltModules.KeyModule.class,
        AccessLogsViewModel_HiltModules.KeyModule.class,
        AdvancedSettingsViewModel_HiltModules.KeyModule.class,
        ActivityCBuilderModule.class,
        ViewModelCBuilderModule.class,
        DeviceDetailViewModel_HiltModules.KeyModule.class,
        EulaViewModel_HiltModules.KeyModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        HiltWrapper_SavedStateHandleModule.class,
        HomeViewModel_HiltModules.KeyModule.class,
        IssueReportViewModel_HiltModules.KeyModule.class,
        LicenseViewModel_HiltModules.KeyModule.class,
        MainActivityVM_HiltModules.KeyModule.class,
        MkDisabledVM_HiltModules.KeyModule.class,
        MkTransferOverlayVM_HiltModules.KeyModule.class,
        ModesViewModel_HiltModules.KeyModule.class,
        OpeningSensitivityViewModel_HiltModules.KeyModule.class,
        PairedDevicesViewModel_HiltModules.KeyModule.class,
        PermissionsViewModel_HiltModules.KeyModule.class,
        SettingsViewModel_HiltModules.KeyModule.class,
        TutorialViewModel_HiltModules.KeyModule.class
    }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule, which
    // SingletonC installs.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service level, created from SingletonC through ServiceCBuilderModule. The three listed
   * services are injected here and, since this component installs no modules, they see only
   * singleton bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements MkTransferService_GeneratedInjector,
      MyHostApduService_GeneratedInjector,
      MyWidgetRemoteViewsService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
    modules = {
        AppModule.class,
        ActivityRetainedCBuilderModule.class,
        ServiceCBuilderModule.class,
        ApplicationContextModule.class,
        BleModule.class,
        DI.class,
        cz.ixnenia.android.mk.transfer.service.DI.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        HiltWrapper_WorkerFactoryModule.class,
        MkTransferNotificationWorker_HiltModule.class,
        MkTransferSchedulingWorker_HiltModule.class,
        NfcModule.class,
        RepositoryModule.class,
        WidgetModule.class
    }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      HiltWorkerFactoryEntryPoint,
      NotificationBroadcastReceiver_GeneratedInjector,
      BootCompletedBroadcastReceiver_GeneratedInjector,
      OnUpgradeReceiver_GeneratedInjector,
      CollectionAppWidgetProvider_GeneratedInjector,
      SingleAppWidgetProvider_GeneratedInjector,
      WidgetReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed by ActivityC, so FragmentC sits directly under the activity level.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed by ActivityC, which makes ViewC a sibling of FragmentC rather than its child.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC, not by ActivityC, so ViewModelC and ActivityC are siblings
   * under ActivityRetainedC.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC; ActivityComponentBuilderEntryPoint returns the builder bound
   * here.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC, so ServiceC is the root's second direct child beside
   * ActivityRetainedC.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * ServiceComponentBuilderEntryPoint on SingletonC gives access to the builder bound here.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
