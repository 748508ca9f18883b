/*
 * Persists the app's settings in the base class's SharedPreferences `settings` and exposes each
 * one as a typed Kotlin property. Every getter reads its key from the companion object and falls
 * back to a default when the key has never been written. Every setter writes through
 * `edit().apply()`, which updates the in-memory values at once and saves to disk in the
 * background. The instance registers itself as a change listener when it is built and logs each
 * changed key. `applicationId` is the only value the class creates itself, the first time it is
 * read.
 */
package cz.ixnenia.android.mobile_key_android.main.preference

import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.util.Log
import com.bridabex.android.appskeleton.preference.BasePreferences
import cz.ixnenia.android.mobile_key_android.OperationMode
import cz.ixnenia.android.mobile_key_android.shared.Constants
import java.util.Date
import java.util.UUID

/**
 * Handling preferences.
 *
 * @constructor Sets a context
 */
class Preferences(context: Context) : BasePreferences(context), OnSharedPreferenceChangeListener {

    /**
     * Delegates to the base class's `isFirstStart()` and ignores its return value.
     */
    override fun setDefaultValues() {
        isFirstStart()
    }

    /**
     * Reads as false until some caller stores true, like the other flags that default to false.
     */
    var android13ErrorAlreadyReported: Boolean
        get() = settings.getBoolean(ANDROID_13_ERROR_ALREADY_REPORTED, false)
        set(value) = settings.edit().putBoolean(ANDROID_13_ERROR_ALREADY_REPORTED, value).apply()

    /**
     * The property name and the constant name are spelled differently, but the stored key is the
     * string in `DONT_SUGGEST_OPTIMISATION`.
     */
    var dontSuggestOptimization: Boolean
        get () = settings.getBoolean(DONT_SUGGEST_OPTIMISATION, false)
        set (value) = settings.edit().putBoolean(DONT_SUGGEST_OPTIMISATION, value).apply()

    var pairingActive: Boolean
        get () = settings.getBoolean(PAIRING_ACTIVE, false)
        set (value) = settings.edit().putBoolean(PAIRING_ACTIVE, value).apply()

    var oldAppDeleted: Boolean
        get () = settings.getBoolean(OLD_APP_DELETED, false)
        set (value) = settings.edit().putBoolean(OLD_APP_DELETED, value).apply()

    /**
     * Whether the user has passed the tutorial on how to use the app.
     */
    var tutorialPassed: Boolean
        get () = settings.getBoolean(TUTORIAL_PASSED, false)
        set (value) = settings.edit().putBoolean(TUTORIAL_PASSED, value).apply()

    /**
     * Whether the user has passed the tutorial on how to use the reliable mode.
     */
    var reliableTutorialPassed: Boolean
        get () = settings.getBoolean(RELIABLE_TUTORIAL_PASSED, false)
        set (value) = settings.edit().putBoolean(RELIABLE_TUTORIAL_PASSED, value).apply()

    /**
     * Whether the sensitivity settings have been reset.
     */
    var sensitivitySettingsReset: Boolean
        get () = settings.getBoolean(SENSITIVITY_SETTINGS_RESET, false)
        set (value) = settings.edit().putBoolean(SENSITIVITY_SETTINGS_RESET, value).apply()

    /**
     * Whether the user has passed the tutorial on how to use the touch mode.
     */
    var touchTutorialPassed: Boolean
        get () = settings.getBoolean(TOUCH_TUTORIAL_PASSED, false)
        set (value) = settings.edit().putBoolean(TOUCH_TUTORIAL_PASSED, value).apply()

    /**
     * Defaults to `ScanSettings.SCAN_MODE_LOW_LATENCY`. The setter saves whatever int it is given
     * without checking it against the `ScanSettings` modes.
     */
    var scanMode: Int
        get () = settings.getInt(SCAN_MODE, ScanSettings.SCAN_MODE_LOW_LATENCY)
        set (value) = settings.edit().putInt(SCAN_MODE, value).apply()

    /**
     * Neither RSSI setter compares `minRssi` with `maxRssi`, so callers must keep the two in order
     * themselves.
     */
    var minRssi: Int
        get () = settings.getInt(MIN_RSSI, Constants.MIN_RSSI_DEFAULT)
        set (value) = settings.edit().putInt(MIN_RSSI, value).apply()

    var maxRssi: Int
        get () = settings.getInt(MAX_RSSI, Constants.MAX_RSSI_DEFAULT)
        set (value) = settings.edit().putInt(MAX_RSSI, value).apply()

    /**
     * Unlike most flags here, `scanOnBackground`, `supportOldVersion`, `autoConnect`,
     * `firebaseAllowed` and `vibratingOnOpened` default to true when unset.
     */
    var scanOnBackground: Boolean
        get () = settings.getBoolean(SCAN_ON_BACKGROUND, true)
        set (value) = settings.edit().putBoolean(SCAN_ON_BACKGROUND, value).apply()

    var supportOldVersion: Boolean
        get () = settings.getBoolean(SUPPORT_OLD_VERSION, true)
        set (value) = settings.edit().putBoolean(SUPPORT_OLD_VERSION, value).apply()

    var batterySaving: Boolean
        get () = settings.getBoolean(BATTERY_SAVING, false)
        set (value) = settings.edit().putBoolean(BATTERY_SAVING, value).apply()

    var autoConnect: Boolean
        get () = settings.getBoolean(AUTO_CONNECT, true)
        set (value) = settings.edit().putBoolean(AUTO_CONNECT, value).apply()

    var webLogging: Boolean
        get () = settings.getBoolean(WEB_LOGGING, false)
        set (value) = settings.edit().putBoolean(WEB_LOGGING, value).apply()

    var algorithmFeedback: Boolean
        get () = settings.getBoolean(ALGORITHM_FEEDBACK, false)
        set (value) = settings.edit().putBoolean(ALGORITHM_FEEDBACK, value).apply()

    var firebaseAllowed: Boolean
        get () = settings.getBoolean(FIREBASE_ALLOWED, true)
        set (value) = settings.edit().putBoolean(FIREBASE_ALLOWED, value).apply()

    /**
     * Null when unset. Passing null to `putString` removes the entry, so the getter returns null
     * again after that.
     */
    var fakeMac: String?
        get () = settings.getString(FAKE_MAC, null)
        set (value) = settings.edit().putString(FAKE_MAC, value).apply()

    /**
     * Generated on first access and stored for later use.
     */
    val applicationId: String
        /**
         * On the first read with no stored value, the getter makes a random UUID and strips its
         * four hyphens, turning 36 characters into 32 hex characters, then saves it. Because
         * `apply()` updates memory at once, later reads in the same process return the same ID.
         */
        get () {
            var currentApplicationId = settings.getString(APPLICATION_ID, null)
            if (currentApplicationId == null) {
                currentApplicationId = UUID.randomUUID().toString().replace("-", "")
                settings.edit().putString(APPLICATION_ID, currentApplicationId).apply()
            }
            return currentApplicationId
        }

    var mobileVideoSearched: Boolean
        get() = settings.getBoolean(MOBILE_VIDEO_SEARCHED, false)
        set(value) = settings.edit().putBoolean(MOBILE_VIDEO_SEARCHED, value).apply()

    /**
     * `getString` is declared nullable, so the elvis operator turns a missing value into an empty
     * string.
     */
    var reportEmail: String
        get() = settings.getString(REPORT_MAIL, "") ?: ""
        set(value) = settings.edit().putString(REPORT_MAIL, value).apply()

    /**
     * Stored as the enum constant's name and defaults to `NFC_BLUETOOTH`. If a stored string
     * matches no current constant, for example after a constant is renamed, `valueOf` throws
     * `IllegalArgumentException`.
     */
    var operationMode: OperationMode
        get() = OperationMode.valueOf(settings.getString(OPERATION_MODE, OperationMode.NFC_BLUETOOTH.name) ?: OperationMode.NFC_BLUETOOTH.name)
        set (value) = settings.edit().putString(OPERATION_MODE, value.name).apply()

    /**
     * An empty string is returned when no URL has been stored.
     */
    var webServerApiUrl: String
        get() = settings.getString(WEB_SERVER_API_URL, "") ?: ""
        set(value) = settings.edit().putString(WEB_SERVER_API_URL, value).apply()

    var vibratingOnOpened: Boolean
        get() = settings.getBoolean(VIBRATING_ON_OPENED, true)
        set(value) = settings.edit().putBoolean(VIBRATING_ON_OPENED, value).apply()

    /**
     * Stored as epoch milliseconds from `Date.time`. When the key is unset, the getter returns
     * `Date(0)`, the Unix epoch, which is earlier than any real timestamp.
     */
    var lastDeviceStatisticsLoggedDate: Date
        get() = Date(settings.getLong(LAST_DEVICE_STATISTICS_LOGGED_DATE, 0))
        set(value) = settings.edit().putLong(LAST_DEVICE_STATISTICS_LOGGED_DATE, value.time).apply()

    /**
     * Runs after the base constructor, so `settings` is already available. Android's
     * SharedPreferences hold listeners only weakly, so this registration stays active only while
     * this instance is strongly referenced elsewhere.
     */
    init {
        settings.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Called for changes made through any editor of the same preferences file, including this
     * class's own setters. The nullable `key` is logged as it is.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Log.d("Preferences", "onSharedPreferenceChanged: $key")
    }

    /**
     * These strings are the names already saved on devices. Renaming one makes its getter fall
     * back to the default and leaves the old entry in the file.
     */
    companion object {
        private const val SCAN_MODE = "scan_mode"
        private const val PROXIMITY_MODE = "proximity_mode"

        private const val MIN_RSSI = "min_rssi"
        private const val MAX_RSSI = "max_rssi"

        private const val SCAN_ON_BACKGROUND = "scan_on_background"
        private const val BATTERY_SAVING = "battery_saving"
        private const val SUPPORT_OLD_VERSION = "support_old_version"
        private const val AUTO_CONNECT = "auto_connect"

        private const val WEB_LOGGING = "web_logging"
        private const val FIREBASE_ALLOWED = "firebase_allowed"
        private const val ALGORITHM_FEEDBACK = "algorithm_feedback"

        private const val APPLICATION_ID = "application_id"
        private const val FAKE_MAC = "fake_mac"

        private const val MOBILE_VIDEO_SEARCHED = "mobile_video_searched"

        private const val TUTORIAL_PASSED = "tutorial_passed"
        private const val RELIABLE_TUTORIAL_PASSED = "reliable_tutorial_passed"
        private const val SENSITIVITY_SETTINGS_RESET = "sensitivity_settings_reset"
        private const val TOUCH_TUTORIAL_PASSED = "touch_tutorial_passed"
        private const val DONT_SUGGEST_OPTIMISATION = "dont_suggest_optimization"

        private const val OLD_APP_DELETED = "old_app_deleted"
        private const val PAIRING_ACTIVE = "pairing_active"
        private const val REPORT_MAIL = "report_mail"
        private const val OPERATION_MODE = "operation_mode"
        private const val NUMBER_OF_VALID_COMMUNICATIONS = "number_of_valid_communications"
        private const val NUMBER_OF_INVALID_COMMUNICATIONS = "number_of_invalid_communications"
        private const val ANDROID_13_ERROR_ALREADY_REPORTED = "android_13_error_already_reported"

        private const val WEB_SERVER_API_URL = "web_server_api_url"
        private const val VIBRATING_ON_OPENED = "vibrating_on_opened"

        private const val LAST_DEVICE_STATISTICS_LOGGED_DATE = "last_device_statistics_logged_date"
    }
}
