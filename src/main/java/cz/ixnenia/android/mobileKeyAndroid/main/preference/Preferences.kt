/*
 * Keeps the app's settings and one-off flags in the SharedPreferences that BasePreferences exposes
 * as `settings`, one typed property per key. Every getter returns a fixed default while its key is
 * absent, and every setter stores the value with apply(). Callers reach the single instance
 * through PreferencesProvider. The constructor registers the object as a change listener, and that
 * listener only logs which key changed. applicationId is the only property that writes during a
 * read: it creates and stores its value on first access.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.preference

import android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.util.Log
import com.bridabex.android.appskeleton.preference.BasePreferences
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import java.util.Date
import java.util.UUID

/**
 * Because this class is also an OnSharedPreferenceChangeListener, each write made through the
 * setters below comes back through onSharedPreferenceChanged.
 */
class Preferences(context: Context) : BasePreferences(context), OnSharedPreferenceChangeListener {

    init {
        // SharedPreferences keeps registered listeners only weakly, so change logging lasts only
        // while something else holds a strong reference to this Preferences instance.
        settings.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Implemented by what holds the app's Preferences (the App).
     */
    interface PreferencesProvider {
        val preferences: Preferences
    }

    override fun setDefaultValues() {
        if (isFirstStart) {
        }
    }

    /**
     * Every setter uses apply(), which updates the in-memory map at once and writes to disk in the
     * background. A read right after a set therefore sees the new value, but a write still pending
     * when the process dies can be lost.
     */
    var android13ErrorAlreadyReported: Boolean
        get() = settings.getBoolean(ANDROID_13_ERROR_ALREADY_REPORTED, false)
        set(value) = settings.edit().putBoolean(ANDROID_13_ERROR_ALREADY_REPORTED, value).apply()

    var dontSuggestOptimization: Boolean
        get() = settings.getBoolean(DONT_SUGGEST_OPTIMISATION, false)
        set(value) = settings.edit().putBoolean(DONT_SUGGEST_OPTIMISATION, value).apply()

    var pairingActive: Boolean
        get() = settings.getBoolean(PAIRING_ACTIVE, false)
        set(value) = settings.edit().putBoolean(PAIRING_ACTIVE, value).apply()

    var oldAppDeleted: Boolean
        get() = settings.getBoolean(OLD_APP_DELETED, false)
        set(value) = settings.edit().putBoolean(OLD_APP_DELETED, value).apply()

    var tutorialPassed: Boolean
        get() = settings.getBoolean(TUTORIAL_PASSED, false)
        set(value) = settings.edit().putBoolean(TUTORIAL_PASSED, value).apply()

    var reliableTutorialPassed: Boolean
        get() = settings.getBoolean(RELIABLE_TUTORIAL_PASSED, false)
        set(value) = settings.edit().putBoolean(RELIABLE_TUTORIAL_PASSED, value).apply()

    var sensitivitySettingsReset: Boolean
        get() = settings.getBoolean(SENSITIVITY_SETTINGS_RESET, false)
        set(value) = settings.edit().putBoolean(SENSITIVITY_SETTINGS_RESET, value).apply()

    var touchTutorialPassed: Boolean
        get() = settings.getBoolean(TOUCH_TUTORIAL_PASSED, false)
        set(value) = settings.edit().putBoolean(TOUCH_TUTORIAL_PASSED, value).apply()

    /**
     * Any Int is accepted and stored without a range check. The fallback is the low-latency mode
     * from Android's BLE ScanSettings.
     */
    var scanMode: Int
        get() = settings.getInt(SCAN_MODE, SCAN_MODE_LOW_LATENCY)
        set(value) = settings.edit().putInt(SCAN_MODE, value).apply()

    /**
     * The defaults come from Constants. Neither setter checks that minRssi stays at or below
     * maxRssi, so callers must keep that order themselves.
     */
    @Suppress("MagicNumber") var minRssi: Int
        get() = settings.getInt(MIN_RSSI, Constants.MIN_RSSI_DEFAULT)
        set(value) = settings.edit().putInt(MIN_RSSI, value).apply()

    @Suppress("MagicNumber") var maxRssi: Int
        get() = settings.getInt(MAX_RSSI, Constants.MAX_RSSI_DEFAULT)
        set(value) = settings.edit().putInt(MAX_RSSI, value).apply()

    /**
     * This flag defaults to true, unlike most flags here, so a fresh install scans in the
     * background until a false is stored.
     */
    var scanOnBackground: Boolean
        get() = settings.getBoolean(SCAN_ON_BACKGROUND, true)
        set(value) = settings.edit().putBoolean(SCAN_ON_BACKGROUND, value).apply()

    var batterySaving: Boolean
        get() = settings.getBoolean(BATTERY_SAVING, false)
        set(value) = settings.edit().putBoolean(BATTERY_SAVING, value).apply()

    var autoConnect: Boolean
        get() = settings.getBoolean(AUTO_CONNECT, true)
        set(value) = settings.edit().putBoolean(AUTO_CONNECT, value).apply()

    var webLogging: Boolean
        get() = settings.getBoolean(WEB_LOGGING, false)
        set(value) = settings.edit().putBoolean(WEB_LOGGING, value).apply()

    var algorithmFeedback: Boolean
        get() = settings.getBoolean(ALGORITHM_FEEDBACK, false)
        set(value) = settings.edit().putBoolean(ALGORITHM_FEEDBACK, value).apply()

    var firebaseAllowed: Boolean
        get() = settings.getBoolean(FIREBASE_ALLOWED, true)
        set(value) = settings.edit().putBoolean(FIREBASE_ALLOWED, value).apply()

    /**
     * Assigning null goes through putString with null, which SharedPreferences treats as removing
     * the key, so the getter returns null again afterwards.
     */
    var fakeMac: String?
        get() = settings.getString(FAKE_MAC, null)
        set(value) = settings.edit().putString(FAKE_MAC, value).apply()

    // Generated once on first access and persisted afterwards
    val applicationId: String
        get() {
            // A stored value is returned as is. Later reads therefore all return the identifier
            // created on the first read.
            var value = settings.getString(APPLICATION_ID, null)
            if (value == null) {
                // A random UUID has 36 characters, including 4 hyphens. Removing the hyphens
                // leaves 32 hex characters.
                value = UUID.randomUUID().toString().replace("-", "")
                settings.edit().putString(APPLICATION_ID, value).apply()
            }
            // After the null check, value is a non-null String in both branches, so the getter
            // never returns null.
            return value
        }

    var mobileVideoSearched: Boolean
        get() = settings.getBoolean(MOBILE_VIDEO_SEARCHED, false)
        set(value) = settings.edit().putBoolean(MOBILE_VIDEO_SEARCHED, value).apply()

    /**
     * getString can still return null if the key holds null, so the elvis keeps the non-null
     * String contract with an empty string.
     */
    var reportEmail: String
        get() = settings.getString(REPORT_MAIL, "") ?: ""
        set(value) = settings.edit().putString(REPORT_MAIL, value).apply()

    var operationMode: OperationMode
        get() {
            // The setter stores the enum constant's name, and valueOf below turns that name back
            // into the constant.
            val operationModeName = settings.getString(OPERATION_MODE, OperationMode.NFC_BLUETOOTH.name)
            // valueOf throws IllegalArgumentException when the stored text matches no
            // OperationMode constant, for example after a constant is renamed. The getter does not
            // catch it.
            return OperationMode.valueOf(operationModeName ?: OperationMode.NFC_BLUETOOTH.name)
        }
        set(value) = settings.edit().putString(OPERATION_MODE, value.name).apply()

    /**
     * An empty string means no value has been stored yet. The getter never yields null.
     */
    var webServerApiUrl: String
        get() = settings.getString(WEB_SERVER_API_URL, "") ?: ""
        set(value) = settings.edit().putString(WEB_SERVER_API_URL, value).apply()

    /**
     * The issue-report server (scheme, host and port); empty until set.
     */
    var reportServerUrl: String
        get() = settings.getString(REPORT_SERVER_URL, "") ?: ""
        set(value) = settings.edit().putString(REPORT_SERVER_URL, value).apply()

    var vibratingOnOpened: Boolean
        get() = settings.getBoolean(VIBRATING_ON_OPENED, true)
        set(value) = settings.edit().putBoolean(VIBRATING_ON_OPENED, value).apply()

    /**
     * The date is stored as epoch milliseconds. Before the first write the getter returns Date(0),
     * the epoch start, so any comparison with the current time treats it as long past.
     */
    var lastDeviceStatisticsLoggedDate: Date
        get() = Date(settings.getLong(LAST_DEVICE_STATISTICS_LOGGED_DATE, 0))
        set(value) = settings.edit().putLong(LAST_DEVICE_STATISTICS_LOGGED_DATE, value.time).apply()

    var hasStartedMkTransferProcess: Boolean
        get() = settings.getBoolean(HAS_STARTED_MK_TRANSFER_PROCESS, false)
        set(value) = settings.edit().putBoolean(HAS_STARTED_MK_TRANSFER_PROCESS, value).apply()

    var hasCompletedMkTransferProcess: Boolean
        get() = settings.getBoolean(HAS_COMPLETED_MK_TRANSFER_PROCESS, false)
        set(value) = settings.edit().putBoolean(HAS_COMPLETED_MK_TRANSFER_PROCESS, value).apply()

    /**
     * -1 is returned while the key has never been written. Callers can test for that value to tell
     * "never set" apart from any stored Long.
     */
    @Suppress("MagicNumber")
    var hasManualMkTransferProcedureStartedLocally: Long
        get() = settings.getLong(HAS_MANUAL_MK_TRANSFER_STARTED_LOCALLY, -1L)
        set(value) = settings.edit().putLong(HAS_MANUAL_MK_TRANSFER_STARTED_LOCALLY, value).apply()

    /**
     * This property follows the same rule as the local variant: -1 until a value is written, with
     * its own separate key.
     */
    @Suppress("MagicNumber")
    var hasManualMkTransferProcedureStartedRemotely: Long
        get() = settings.getLong(HAS_MANUAL_MK_TRANSFER_STARTED_REMOTELY, -1L)
        set(value) = settings.edit().putLong(HAS_MANUAL_MK_TRANSFER_STARTED_REMOTELY, value).apply()

    /**
     * Nullable like fakeMac. Storing null removes the key, so the getter returns null again
     * afterwards.
     */
    var overlayLastSeenMkTransferFeatureState: String?
        get() = settings.getString(OVERLAY_LAST_SEEN_MK_TRANSFER_STATE, null)
        set(value) = settings.edit().putString(OVERLAY_LAST_SEEN_MK_TRANSFER_STATE, value).apply()

    var thereWasSuccessfulDataTransfer: Boolean
        get() = settings.getBoolean(THERE_WAS_SUCCESSFUL_DATA_TRANSFER, false)
        set(value) = settings.edit().putBoolean(THERE_WAS_SUCCESSFUL_DATA_TRANSFER, value).apply()

    /**
     * Called for every change to the shared file, including writes made outside this class. key is
     * nullable because Android may pass null when the whole file is cleared.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Log.d("Preferences", "onSharedPreferenceChanged: $key")
    }

    /**
     * These strings are the keys actually written to disk. Renaming one orphans the stored value,
     * and its property falls back to the default.
     */
    companion object {
        private const val ANDROID_13_ERROR_ALREADY_REPORTED = "android_13_error_already_reported"
        private const val NUMBER_OF_VALID_COMMUNICATIONS = "number_of_valid_communications"
        private const val NUMBER_OF_INVALID_COMMUNICATIONS = "number_of_invalid_communications"
        private const val DONT_SUGGEST_OPTIMISATION = "dont_suggest_optimization"
        private const val PAIRING_ACTIVE = "pairing_active"
        private const val OLD_APP_DELETED = "old_app_deleted"
        private const val TUTORIAL_PASSED = "tutorial_passed"
        private const val RELIABLE_TUTORIAL_PASSED = "reliable_tutorial_passed"
        private const val SENSITIVITY_SETTINGS_RESET = "sensitivity_settings_reset"
        private const val TOUCH_TUTORIAL_PASSED = "touch_tutorial_passed"
        private const val SCAN_MODE = "scan_mode"
        private const val MIN_RSSI = "min_rssi"
        private const val MAX_RSSI = "max_rssi"
        private const val SCAN_ON_BACKGROUND = "scan_on_background"
        private const val BATTERY_SAVING = "battery_saving"
        private const val AUTO_CONNECT = "auto_connect"
        private const val WEB_LOGGING = "web_logging"
        private const val ALGORITHM_FEEDBACK = "algorithm_feedback"
        private const val FIREBASE_ALLOWED = "firebase_allowed"
        private const val APPLICATION_ID = "application_id"
        private const val MOBILE_VIDEO_SEARCHED = "mobile_video_searched"
        private const val PROXIMITY_MODE = "proximity_mode"
        private const val REPORT_MAIL = "report_mail"
        private const val OPERATION_MODE = "operation_mode"
        private const val SUPPORT_OLD_VERSION = "support_old_version"
        private const val WEB_SERVER_API_URL = "web_server_api_url"
        private const val FAKE_MAC = "fake_mac"
        private const val REPORT_SERVER_URL = "report_server_url"
        private const val VIBRATING_ON_OPENED = "vibrating_on_opened"
        private const val LAST_DEVICE_STATISTICS_LOGGED_DATE = "last_device_statistics_logged_date"
        private const val HAS_STARTED_MK_TRANSFER_PROCESS = "has_started_mk_transfer_process"
        private const val HAS_COMPLETED_MK_TRANSFER_PROCESS = "has_completed_mk_transfer_process"
        private const val HAS_MANUAL_MK_TRANSFER_STARTED_LOCALLY = "has_mk_transfer_started_locally"
        private const val HAS_MANUAL_MK_TRANSFER_STARTED_REMOTELY = "has_mk_transfer_started_remotely"
        private const val OVERLAY_LAST_SEEN_MK_TRANSFER_STATE = "overlay_last_mk_transfer_state"
        private const val THERE_WAS_SUCCESSFUL_DATA_TRANSFER = "there_was_successful_data_transfer"
    }

}
