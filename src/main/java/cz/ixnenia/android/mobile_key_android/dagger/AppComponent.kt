/*
 * Declares the app-wide Dagger graph built from five modules and the members-injection entry
 * points for objects Android creates itself, such as the application, activities, view models,
 * receivers, services and widget classes. Because the framework constructs these objects rather
 * than Dagger, each must call the inject method for its own class, as
 * NotificationBroadcastReceiver does in its init block. Every binding marked @Singleton in the
 * modules exists once per component instance.
 */
package cz.ixnenia.android.mobile_key_android.dagger

import com.bridabex.android.appskeleton.BaseAppComponent
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.NotificationBroadcastReceiver
import cz.ixnenia.android.mobile_key_android.main.MainActivity
import cz.ixnenia.android.mobile_key_android.main.MainActivityVM
import cz.ixnenia.android.mobile_key_android.main.devices.PairedDevicesViewModel
import cz.ixnenia.android.mobile_key_android.main.devices.detail.DeviceDetailViewModel
import cz.ixnenia.android.mobile_key_android.main.home.HomeViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.SettingsViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.about.AboutViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.access_log.AccessLogsViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.advanced.AdvancedSettingsViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.advanced.sensitivity.OpeningSensitivityViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.battery.BatteryOptimizationViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.license.LicenseViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.license.eula.EulaViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.modes.ModesViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.permissions.PermissionsViewModel
import cz.ixnenia.android.mobile_key_android.main.settings.report.IssueReportViewModel
import cz.ixnenia.android.mobile_key_android.main.tutorial.TutorialViewModel
import cz.ixnenia.android.mobile_key_android.nfc.service.MyHostApduService
import cz.ixnenia.android.mobile_key_android.receiver.BootCompletedBroadcastReceiver
import cz.ixnenia.android.mobile_key_android.receiver.OnUpgradeReceiver
import cz.ixnenia.android.mobile_key_android.service.ForegroundService
import cz.ixnenia.android.mobile_key_android.widget.CollectionAppWidgetProvider
import cz.ixnenia.android.mobile_key_android.widget.CollectionWidgetConfigActivity
import cz.ixnenia.android.mobile_key_android.widget.MyWidgetRemoteViewsFactory
import cz.ixnenia.android.mobile_key_android.widget.SingleAppWidgetProvider
import cz.ixnenia.android.mobile_key_android.widget.SingleWidgetConfigActivity
import cz.ixnenia.android.mobile_key_android.widget.WidgetReceiver
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AppModule::class,
        BleModule::class,
        NfcModule::class,
        RepositoryModule::class,
        WidgetModule::class
    ]
)
/**
 * Inherits any entry points BaseAppComponent declares, served by this same graph.
 */
interface AppComponent : BaseAppComponent {

    fun inject(app: App)

    // receiver
    fun inject(notificationBroadcastReceiver: NotificationBroadcastReceiver)

    fun inject(mainActivity: MainActivity)

    fun inject(mainActivityVm: MainActivityVM)

    fun inject(pairedDevicesViewModel: PairedDevicesViewModel)

    fun inject(deviceDetailViewModel: DeviceDetailViewModel)

    fun inject(homeViewModel: HomeViewModel)

    fun inject(settingsViewModel: SettingsViewModel)

    fun inject(aboutViewModel: AboutViewModel)

    fun inject(accessLogsViewModel: AccessLogsViewModel)

    fun inject(advancedSettingsViewModel: AdvancedSettingsViewModel)

    fun inject(openingSensitivityViewModel: OpeningSensitivityViewModel)

    fun inject(batteryOptimizationViewModel: BatteryOptimizationViewModel)

    fun inject(licenseViewModel: LicenseViewModel)

    fun inject(eulaViewModel: EulaViewModel)

    fun inject(modesViewModel: ModesViewModel)

    fun inject(permissionsViewModel: PermissionsViewModel)

    fun inject(issueReportViewModel: IssueReportViewModel)

    fun inject(tutorialViewModel: TutorialViewModel)

    /**
     * The APDU service is framework-created too; any singleton it injects here is the same
     * instance the rest of the app receives.
     */
    fun inject(myHostApduService: MyHostApduService)

    //receivers
    fun inject(bootCompletedBroadcastReceiver: BootCompletedBroadcastReceiver)

    fun inject(onUpgradeReceiver: OnUpgradeReceiver)

    // services
    fun inject(foregroundService: ForegroundService)

    /**
     * Widget classes injected through this component share singleton bindings, such as
     * WidgetManager or WidgetStateHolder, with the activities and services.
     */
    fun inject(collectionAppWidgetProvider: CollectionAppWidgetProvider)

    fun inject(configActivity: CollectionWidgetConfigActivity)

    fun inject(myWidgetRemoteViewsFactory: MyWidgetRemoteViewsFactory)

    fun inject(singleAppWidgetProvider: SingleAppWidgetProvider)

    fun inject(singleWidgetConfigActivity: SingleWidgetConfigActivity)

    fun inject(myReceiver: WidgetReceiver)
}
