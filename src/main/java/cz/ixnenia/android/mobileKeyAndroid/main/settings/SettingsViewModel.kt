/*
 * Backs the settings screens: it opens settings subpages by passing fragment classes to the
 * injected fragment manager, and it reads and writes settings kept in two stores, the app
 * Preferences and the BLE mediator's algorithm, access-log and battery-saver settings. Most
 * methods pass a value straight through. A few setters do extra work before storing the value:
 * Crashlytics collection, analytics events, web logging, or a tutorial restart. Battery-saver
 * values arrive and leave as strings and are converted here. Permission listeners go to the
 * app-wide permission manager, so each registered listener should later be unregistered.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bridabex.android.appskeleton.fragment.BaseFragmentManager

import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog.AccessLogsFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportFragment
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.IPermissionListener
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker
import cz.ixnenia.android.mobileKeyAndroid.shared.util.WebLoggingUtil

import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val preferences: Preferences,
    private val bleMediator: IBleMediator,
    private val fragmentManager: BaseFragmentManager,
    private val analytics: IAnalytics,
    private val featuresChecker: IFeaturesChecker
    ) : ViewModel() {

    /**
     * Taken from the App singleton when the view model is built, not injected, so listeners are
     * held by a manager that lives outside this view model.
     */
    private val permissionManager = App.getInstance().permissionManager

    /**
     * Inverts the checker's result, so this returns true when there is a permission problem to
     * show.
     */
    fun getPermissionProblem() = !featuresChecker.checkPermissions()

    fun goToLicence() {
        // Each navigation method follows this pattern: the fragment class, then its simple name as
        // the second argument.
        fragmentManager.changeFragment(LicenseFragment::class.java, LicenseFragment::class.java.simpleName)
    }

    fun goToAbout() {
        fragmentManager.changeFragment(AboutFragment::class.java, AboutFragment::class.java.simpleName)
    }

    fun getOperationMode(): OperationMode = preferences.operationMode

    fun goToReportForm() {
        fragmentManager.changeFragment(IssueReportFragment::class.java, IssueReportFragment::class.java.simpleName)
    }

    fun goToPermissions() {
        fragmentManager.changeFragment(PermissionsFragment::class.java, PermissionsFragment::class.java.simpleName)
    }

    fun goToAccessLog() {
        fragmentManager.changeFragment(AccessLogsFragment::class.java, AccessLogsFragment::class.java.simpleName)
    }

    /**
     * The RSSI settings are read and written directly on the mediator's shared preferences object,
     * with no range checks in this class.
     */
    fun getRssiHistory() = bleMediator.rssiAlgorithmPreferences.history

    fun setRssiHistory(rssiHistory: Int) {
        bleMediator.rssiAlgorithmPreferences.history = rssiHistory
    }

    fun getRssiLambda() = bleMediator.rssiAlgorithmPreferences.lambda

    fun setRssiLambda(lambda: Int) {
        bleMediator.rssiAlgorithmPreferences.lambda = lambda
    }

    fun getOpeningThreshold() = bleMediator.rssiAlgorithmPreferences.openingThreshold

    fun setOpeningThreshold(openingThreshold: Int) {
        bleMediator.rssiAlgorithmPreferences.openingThreshold = openingThreshold
    }

    /**
     * The movement-algorithm values are handled the same way as the RSSI ones, through the
     * mediator's movementAlgorithmPreferences.
     */
    fun getMotionAlgorithmHistory() = bleMediator.movementAlgorithmPreferences.history

    fun setMotionAlgorithmHistory(history: Int) {
        bleMediator.movementAlgorithmPreferences.history = history
    }

    fun getMotionIntervalSize() = bleMediator.movementAlgorithmPreferences.intervalSizeSeconds

    fun setMotionIntervalSize(intervalSizeSeconds: Int) {
        bleMediator.movementAlgorithmPreferences.intervalSizeSeconds = intervalSizeSeconds
    }

    fun getCAlpha() = bleMediator.movementAlgorithmPreferences.cAlpha

    fun setCAlpha(cAlpha: Int) {
        bleMediator.movementAlgorithmPreferences.cAlpha = cAlpha
    }

    fun getMotionK() = bleMediator.movementAlgorithmPreferences.k

    fun setMotionK(motionKWeight: Int) {
        bleMediator.movementAlgorithmPreferences.k = motionKWeight
    }

    fun getDebugMark() = bleMediator.accessLogFacade.debugMark

    fun setDebugMark(value: String) {
        bleMediator.accessLogFacade.debugMark = value
    }

    fun getScanningOnBackground() = preferences.scanOnBackground

    fun setScanningOnBackground(scanOnBackground: Boolean) {
        preferences.scanOnBackground = scanOnBackground
    }

    fun getFirebaseAllowed() = preferences.firebaseAllowed

    fun setFirebaseAllowed(firebaseAllowed: Boolean) {
        // Crashlytics collection is switched before the preference is saved, so crash reporting
        // matches the new choice at once.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(firebaseAllowed)
        preferences.firebaseAllowed = firebaseAllowed
    }

    fun getVibratingOnOpened() = preferences.vibratingOnOpened

    fun setVibratingOnOpened(vibratingOnOpen: Boolean) {
        // An analytics event is logged for both directions before the value is stored.
        if (vibratingOnOpen){
            analytics.logAction("turn_on_vibration")
        } else {
            analytics.logAction("turn_off_vibration")
        }
        preferences.vibratingOnOpened = vibratingOnOpen
    }

    fun goToModes() {
        fragmentManager.changeFragment(ModesFragment::class.java, ModesFragment::class.java.simpleName)
    }

    fun goToAdvanced() {
        fragmentManager.changeFragment(AdvancedSettingsFragment::class.java, AdvancedSettingsFragment::class.java.simpleName)
    }

    fun getAlgorithmFeedback() = preferences.algorithmFeedback

    fun setAlgorithmFeedback(feedback: Boolean) {
        preferences.algorithmFeedback = feedback
    }

    fun getUseNewRssiAlgorithm() = bleMediator.rssiAlgorithmPreferences.useNewRssiAlgorithm

    fun setUseNewRssiAlgorithm(enabled: Boolean) {
        bleMediator.rssiAlgorithmPreferences.useNewRssiAlgorithm = enabled
    }

    fun isAccessLogSavingEnabled(): Boolean {
        // Saving counts as enabled only when the limit is above zero. For example, 10000 gives
        // true and 0 gives false.
        return bleMediator.accessLogFacade.accessLogLimit > ACCESS_LOG_DISABLED_LIMIT_DEFAULT_VALUE
    }

    fun onAccessLogSavingChanged(isEnabled: Boolean) {
        // Toggling writes a fixed limit, so any other limit set elsewhere is overwritten: true
        // sets 10000 and false sets 0.
        val newAccessLogLimit = if (isEnabled) ACCESS_LOG_LIMIT_DEFAULT_VALUE else ACCESS_LOG_DISABLED_LIMIT_DEFAULT_VALUE
        bleMediator.accessLogFacade.accessLogLimit = newAccessLogLimit
    }

    fun setScanningIdleAfter(timeMs: String) {
        // The input is in seconds and the stored value is in milliseconds, so "30" becomes 30000.
        // toLong throws NumberFormatException on empty or non-numeric text.
        bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.idleAfter = timeMs.toLong() * 1000 // convert to milliseconds
    }

    fun getScanningIdleAfterS(): String {
        // Integer division truncates, so a stored 1500 ms is shown as "1".
        return (bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.idleAfter / 1000).toString() // convert to seconds
    }

    fun setActiveAfterSteps(stepCount: String) {
        // toInt throws NumberFormatException on text that is not an integer.
        bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.activeAfterSteps = stepCount.toInt()
    }

    fun getActiveAfterSteps(): String {
        return bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.activeAfterSteps.toString()
    }

    fun setStepDetectionThreshold(threshold: String) {
        // toFloat throws NumberFormatException on text that is not a number.
        bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.stepDetectionThreshold = threshold.toFloat()
    }

    fun getStepDetectionThreshold(): String {
        return bleMediator.bleScanningManager.scanningScheduler.batterySaverSettings.stepDetectionThreshold.toString()
    }

    fun getWebServerApiUrl() = preferences.webServerApiUrl

    fun setWebServerApiUrl(value: String) {
        preferences.webServerApiUrl = value
    }

    fun getWebLogging() = preferences.webLogging

    fun setWebLogging(webLogging: Boolean) {
        if(webLogging){
            // Web logging starts with the URL stored at this moment. setWebServerApiUrl only
            // stores a new URL, so a URL changed later is not used until web logging is switched
            // on again.
            WebLoggingUtil.initWebLogging(preferences.webServerApiUrl)
        } else {
            WebLoggingUtil.disableWebLogging()
        }
        preferences.webLogging = webLogging
    }

    fun restartTutorial() {
        // Clears all three tutorial-passed flags, then asks the current activity to start the
        // tutorial. If there is no activity, the flags are still cleared.
        preferences.tutorialPassed = false
        preferences.touchTutorialPassed = false
        preferences.reliableTutorialPassed = false
        App.getInstance().activity?.startTutorial()
    }

    fun registerPermissionListener(permissionListener: IPermissionListener) {
        permissionManager.registerListener(permissionListener)
    }

    fun unregisterPermissionListener(permissionListener: IPermissionListener) {
        permissionManager.unRegisterListener(permissionListener)
    }

    companion object {
        /**
         * 10000 is the limit used when saving is switched on, and 0 is the limit that marks saving
         * as off.
         */
        private const val ACCESS_LOG_LIMIT_DEFAULT_VALUE = 10000
        private const val ACCESS_LOG_DISABLED_LIMIT_DEFAULT_VALUE = 0
    }
}
