/*
 * Gathers app-wide constants in one object: timeouts, signal thresholds, notification and channel
 * ids, intent extra keys, permission arrays and shared date formatters. The permission arrays are
 * fixed once, when the object first loads, from the device's SDK level. Several arrays are built
 * from earlier ones, so the order of declarations matters.
 */
package cz.ixnenia.android.mobile_key_android.shared

import android.Manifest
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Locale

object Constants {
    //timeouts
    const val API_TIMEOUT = 30L //seconds
    const val PAIRING_TIMEOUT = 20L
    const val OPENING_TIMEOUT = 20L
    const val ANIMATION_TIME_SECONDS = 1L
    const val LOCKED_TIME_SECONDS = 4L
    const val ALGORITHM_STATE_PERIOD_MS = 500L
    const val TILE_TIMEOUT_SECONDS = 10L
    const val WIDGET_IDLE_STATE_TIMEOUT = 5L
    const val WIDGET_STOP_SCANNING_DELAY = 60L
    const val FEATURE_CHECK_DELAY_SECONDS = 3L
    const val ACCESS_LOG_DELETE_TIMEOUT = 1500L

    //other
    const val COMMUNICATION_ERROR_OFFSET = 10
    const val COMMUNICATION_ERROR_TOLERANCE = 0.8F
    /**
     * RSSI readings are negative dBm, so the MIN default of -40 is the stronger signal and sits
     * numerically above the MAX default of -90.
     */
    const val MIN_RSSI_DEFAULT = -40
    const val MAX_RSSI_DEFAULT = -90
    const val MAX_RSSI_TOLERANCE = 0.3F
    const val ISSUE_REPORT_LENGTH = 320
    const val TOUCH_FAQ_CZ = "https://docs.example/pages/viewpage.action?pageId=79003914"
    const val TOUCH_FAQ_EN = "https://docs.example/pages/viewpage.action?pageId=78479601"
    const val MOBILE_VIDEO_PACKAGE = "com.nn.my2ncommunicator"

    //request codes
    const val DEFAULT_REQUEST_CODE = 100

    const val MAX_DAY_SAVED = 3

    //notification ids
    const val FOREGROUND_NOTIFICATION_ID = 999
    /**
     * Each notification id differs from the others, because Android replaces a posted notification
     * that shares its id.
     */
    const val MISSING_PERMISSION_ID = 89
    const val ANDROID_13_ERROR_ID = 79
    const val NFC_NOTIFICATION_ID = 69

    //channel ids
    const val FOREGROUND_CHANNEL = "FOREGROUND_CHANNEL"
    const val MISSING_PERMISSION_CHANNEL = "MISSING_PERMISSION_CHANNEL"
    const val ERROR_CHANNEL = "ERROR_CHANNEL"
    const val PIN_CHANNEL = "PIN_CHANNEL"

    //intent keys
    const val MAC_ADDRESS_EXTRA = "mac_address_extra"
    const val NAME_EXTRA = "name_extra"
    const val WIDGET_STATE = "WIDGET_STATE"
    const val WIDGET_TYPE = "WIDGET_TYPE"
    const val WIDGET_BLUETOOTH_OFF = "WIDGET_BLUETOOTH_OFF"
    const val PIN_NOTIFICATION_ID_EXTRA = "pin_notification_id_extra"

    //permissions
    val NFC_PERMISSIONS = arrayOf(Manifest.permission.NFC)
    /**
     * True only on API 29 and 30. For example, API 30 passes both checks, API 31 fails the upper
     * bound and API 28 fails the lower one.
     */
    val BACKGROUND_LOCATION_NEEDED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S
    val GPS_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * Background location is a separate permission only from API 29, so older versions ask for
     * fine location alone.
     */
    val BACKGROUND_GPS_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        arrayOf(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * From API 31 the runtime pair BLUETOOTH_SCAN and BLUETOOTH_CONNECT replaces the legacy pair.
     */
    val BLUETOOTH_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    else arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)

    /**
     * Below API 31 location comes ahead of the Bluetooth pair, so API 30 yields fine location,
     * BLUETOOTH, BLUETOOTH_ADMIN. Object properties initialise in declaration order, so this must
     * stay below the arrays it combines.
     */
    val BLE_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        BLUETOOTH_PERMISSIONS else GPS_PERMISSIONS + BLUETOOTH_PERMISSIONS

    /**
     * API 29 yields background location, fine location, BLUETOOTH, BLUETOOTH_ADMIN.
     */
    val BACKGROUND_BLE_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        BLUETOOTH_PERMISSIONS else BACKGROUND_GPS_PERMISSIONS + BLUETOOTH_PERMISSIONS

    val NOTIFICATION_PERMISSIONS = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    val FOREGROUND_PERMISSIONS = arrayOf(Manifest.permission.FOREGROUND_SERVICE)
    val WAKELOCK_PERMISSIONS = arrayOf(Manifest.permission.WAKE_LOCK)

    //reply action
    const val REPLY_ACTION = "cz.ixnenia.android.mobile_key_android.REPLY_ACTION"
    const val NOTIFICATION_TEXT_REPLY = "notification_text_reply"

    //MailTo
    val RECIPIENT_EMAIL = arrayOf("support@vendor.example", "mobileapps@vendor.example")
    const val REPLY_TO_EMAIL = "android@developer.example"

    //Date formats
    val TEXT_DATE_TIME_FORMAT = SimpleDateFormat("d MMM yyyy, HH:mm:ss", Locale.getDefault())
    /**
     * These formatters take the default locale at first load, so MMM month names don't follow
     * later locale changes. SimpleDateFormat holds mutable state, so two threads must not use one
     * of these instances at once.
     */
    val FILE_DATE_TIME_FORMAT = SimpleDateFormat("ddMMyy_HHmmss", Locale.getDefault())
    val SIMPLE_DATE_TIME_FORMAT = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
    val DETAILED_DATE_TIME_FORMAT =
        SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS", Locale.getDefault())
}
