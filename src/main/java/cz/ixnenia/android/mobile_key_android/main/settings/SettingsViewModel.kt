/*
 * Backs a settings screen by reading and writing user preferences and BLE tuning values, and by
 * switching to sub-screens through the injected fragment manager. Most members pass values
 * straight through to either Preferences or objects reached from the BLE mediator, so nothing is
 * held or cached here. A few setters do extra work before storing, such as switching crash
 * collection, logging analytics actions, or starting and stopping web logging. The injected fields
 * are lateinit and are only set once injectMySelf runs, so no member that touches them may be used
 * before injection.
 */
package cz.ixnenia.android.mobile_key_android.main.settings

import android.Manifest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.OperationMode
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.main.MainActivity
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.main.settings.about.AboutFragment
import cz.ixnenia.android.mobile_key_android.main.settings.access_log.AccessLogsFragment
import cz.ixnenia.android.mobile_key_android.main.settings.advanced.AdvancedSettingsFragment
import cz.ixnenia.android.mobile_key_android.main.settings.battery.BatteryOptimizationFragment
import cz.ixnenia.android.mobile_key_android.main.settings.license.LicenseFragment
import cz.ixnenia.android.mobile_key_android.main.settings.modes.ModesFragment
import cz.ixnenia.android.mobile_key_android.main.settings.permissions.PermissionsFragment
import cz.ixnenia.android.mobile_key_android.main.settings.report.IssueReportFragment
import cz.ixnenia.android.mobile_key_android.permissionmanager.IPermissionListener
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics
import cz.ixnenia.android.mobile_key_android.shared.manager.IFeaturesChecker
import cz.ixnenia.android.mobile_key_android.shared.util.WebLoggingUtil

import javax.inject.Inject

class SettingsViewModel : InjectedBaseViewModel<BaseBundle, AppComponent>() {

    private val TAG = this::class.java.simpleName

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var fragmentManager: BaseFragmentManager

    @Inject
    lateinit var bleMediator: IBleMediator

    @Inject
    lateinit var featuresChecker: IFeaturesChecker

    @Inject
    lateinit var analytics: IAnalytics

    /**
     * Taken from the App singleton while the view model is being constructed, not injected, so
     * App.instance must already exist at that point.
     */
    private val permissionManager: PermissionManager = App.instance.permissionManager

    /**
     * Fills every lateinit field above from the component; reading any of them before this call
     * throws UninitializedPropertyAccessException.
     */
    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Asks the features checker again on every read, so it reflects permissions granted or revoked
     * since the last check.
     */
    val permissionProblem: Boolean
        get() = !featuresChecker.checkPermissions()


    fun goToLicence() {
        // Each navigation method passes the fragment class together with its simple name as the
        // tag.
        fragmentManager.changeFragment(LicenseFragment::class.java, LicenseFragment::class.java.simpleName)
    }

    fun goToAbout() {
        fragmentManager.changeFragment(AboutFragment::class.java, AboutFragment::class.java.simpleName)
    }


    val operationMode: OperationMode
        get() = preferences.operationMode

    fun goToReportForm() {
        fragmentManager.changeFragment(IssueReportFragment::class.java, IssueReportFragment::class.java.simpleName)
    }

    fun goToNotOptimised() {
        fragmentManager.changeFragment(BatteryOptimizationFragment::class.java, BatteryOptimizationFragment::class.java.simpleName)
    }

    fun goToPermissions() {
        fragmentManager.changeFragment(PermissionsFragment::class.java, PermissionsFragment::class.java.simpleName)
    }

    fun goToAccessLog() {
        fragmentManager.changeFragment(AccessLogsFragment::class.java, AccessLogsFragment::class.java.simpleName)
    }

    /**
     * The RSSI and movement accessors below read and write the mediator's preference objects
     * directly, with no range check here, so any Int the caller passes is stored as is.
     */
    fun getRssiHistory(): Int {
        return bleMediator.rssiAlgorithmPreferences.history
    }

    fun setRssiHistory(value: Int) {
        bleMediator.rssiAlgorithmPreferences.history = value
    }

    fun getRssiLambda(): Int {
        return bleMediator.rssiAlgorithmPreferences.lambda
    }

    fun setRssiLambda(value: Int) {
        bleMediator.rssiAlgorithmPreferences.lambda = value
    }

    fun getOpeningThreshold(): Int {
        return bleMediator.rssiAlgorithmPreferences.openingThreshold
    }

    fun setOpeningThreshold(value: Int) {
        bleMediator.rssiAlgorithmPreferences.openingThreshold = value
    }

    fun getMotionAlgorithmHistory(): Int {
        return bleMediator.movementAlgorithmPreferences.history
    }

    fun setMotionAlgorithmHistory(value: Int) {
        bleMediator.movementAlgorithmPreferences.history = value
    }

    fun getMotionIntervalSize(): Int {
        return bleMediator.movementAlgorithmPreferences.intervalSizeSeconds
    }

    fun setMotionIntervalSize(value: Int) {
        bleMediator.movementAlgorithmPreferences.intervalSizeSeconds = value
    }

    fun getCAlpha(): Int {
        return bleMediator.movementAlgorithmPreferences.cAlpha
    }

    fun setCAlpha(value: Int) {
        bleMediator.movementAlgorithmPreferences.cAlpha = value
    }


    fun getMotionK(): Int {
        return bleMediator.movementAlgorithmPreferences.k
    }

    fun setMotionK(value: Int) {
        bleMediator.movementAlgorithmPreferences.k = value
    }

    /**
     * Unlike the algorithm values, the debug mark lives on the access log facade.
     */
    fun getDebugMark(): String {
        return bleMediator.accessLogFacade.debugMark
    }

    fun setDebugMark(value: String) {
        bleMediator.accessLogFacade.debugMark = value
    }


    var scanningOnBackground: Boolean
        get() = preferences.scanOnBackground
        set(value) {
            preferences.scanOnBackground = value
        }


    var firebaseAllowed: Boolean
        get() = preferences.firebaseAllowed
        set(value) {
            // Crash collection is switched before the preference is saved, so the SDK follows the
            // new choice at once.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(value)
            preferences.firebaseAllowed = value
        }

    var vibratingOnOpened: Boolean
        get() = preferences.vibratingOnOpened
        set(value) {
            if (value) {
                // An analytics action is logged on every assignment, even when the value is
                // unchanged.
                analytics.logAction("turn_on_vibration")
            } else {
                analytics.logAction("turn_off_vibration")
            }
            preferences.vibratingOnOpened = value
        }

    var algorithmFeedback: Boolean
        get() = preferences.algorithmFeedback
        set(value) {
            preferences.algorithmFeedback = value
        }


    var useNewRssiAlgorithm: Boolean
        get() = bleMediator.rssiAlgorithmPreferences.useNewRssiAlgorithm
        set(value) {
            bleMediator.rssiAlgorithmPreferences.useNewRssiAlgorithm = value
        }

    val isAccessLogSavingEnabled: Boolean
        get() = bleMediator.accessLogFacade.isAccessLogSavingEnabled

    fun onAccessLogSavingChanged(isEnabled: Boolean) {

        // Writes straight to the facade; isAccessLogSavingEnabled reads the same field back.
        bleMediator.accessLogFacade.isAccessLogSavingEnabled = isEnabled

    }
    // The entered value is in seconds; the scheduler stores milliseconds.
    fun setScanningIdleAfter(timeMs: String) {
        bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.apply {
            // For example, "30" is stored as 30000; empty or non-numeric text makes toLong throw
            // NumberFormatException.
            idleAfter = timeMs.toLong() * 1000
        }
    }

    fun getScanningIdleAfterS(): String {
        // The division truncates, so a stored 1500 reads back as "1" and 999 reads back as "0".
        return (bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.idleAfter / 1000).toString()
    }

    fun getActiveAfterSteps(): String {
        // Returned as text to match the String-based setter below.
        return bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.activeAfterSteps.toString()
    }

    fun setActiveAfterSteps(stepCount: String) {
        bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.apply {
            // toInt throws NumberFormatException on blank text or decimals such as "2.5".
            activeAfterSteps = stepCount.toInt()
        }
    }

    fun setStepDetectionThreshold(threshold: String) {
        bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.apply {
            // toFloat accepts decimals such as "1.5", but invalid text throws
            // NumberFormatException.
            stepDetectionThreshold = threshold.toFloat()
        }
    }

    fun getStepDetectionThreshold(): String {
        // Reads back the Float as text, so a stored 2 shows as "2.0".
        return bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.stepDetectionThreshold.toString()
    }
    var webServerApiUrl: String
        get() = preferences.webServerApiUrl
        set(value) {
            preferences.webServerApiUrl = value
        }

    var webLogging: Boolean
        get() = preferences.webLogging
        set(value) {
            if (value) {
                // Uses the URL already in preferences, so webServerApiUrl has to be set before
                // logging is turned on.
                WebLoggingUtil.initWebLogging(preferences.webServerApiUrl)
            } else {
                WebLoggingUtil.disableWebLogging()
            }
            // The preference is written only after the WebLoggingUtil call returns; if that call
            // throws, the stored flag keeps its old value.
            preferences.webLogging = value
        }

    fun restartTutorial() {
        // All three tutorial flags are cleared so that every tutorial counts as not yet passed.
        preferences.tutorialPassed = false
        preferences.touchTutorialPassed = false
        preferences.reliableTutorialPassed = false

        // If App holds no activity, only the flags are reset and no tutorial is started here.
        val activity: MainActivity? = App.instance.activity
        activity?.startTutorial()
    }

    fun goToModes() {
        fragmentManager.changeFragment(ModesFragment::class.java, ModesFragment::class.java.simpleName)

    }

    fun goToAdvanced() {
        fragmentManager.changeFragment(AdvancedSettingsFragment::class.java, AdvancedSettingsFragment::class.java.simpleName)
    }

    fun requestBackgroundLocationPermission(permissionListener: IPermissionListener) {
        // The listener is registered before the request so it is in place when the result arrives;
        // the caller has to remove it later with unregisterPermissionListener.
        permissionManager.registerListener(permissionListener)
        // This permission constant exists only from Android 10 (API 29) onward.
        permissionManager.requestPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    fun unregisterPermissionListener(permissionListener: IPermissionListener) {
        permissionManager.unRegisterListener(permissionListener)
    }
}
