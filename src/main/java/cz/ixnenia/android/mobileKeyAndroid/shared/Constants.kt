/*
 * Collects app-wide configuration in one object: support addresses, date formats, signal-strength
 * defaults, timeouts, notification channels and IDs, widget extras, links and runtime permission
 * sets. Values marked const are inlined at compile time. The formats and permission arrays are
 * built once, when the object is first accessed, and are then shared by every caller.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared

import android.Manifest
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Locale

object Constants {
    const val REPLY_TO_EMAIL = "android@developer.example"
    const val ISSUE_REPORT_LENGTH = 320
    val RECIPIENT_EMAIL = arrayOf("support@vendor.example", "mobileapps@vendor.example")

    /**
     * Locale.getDefault() is read only once, at initialization, so a later change of the device
     * locale does not reach these formats.
     */
    val TEXT_DATE_TIME_FORMAT = SimpleDateFormat("d MMM yyyy, HH:mm:ss", Locale.getDefault())
    val FILE_DATE_TIME_FORMAT = SimpleDateFormat("ddMMyy_HHmmss", Locale.getDefault())

    /**
     * RSSI is in dBm, so -90 is the weaker signal and -40 the stronger. That makes the MAX default
     * numerically lower than the MIN default, and comparisons must allow for this.
     */
    const val MAX_RSSI_DEFAULT = -90
    const val MIN_RSSI_DEFAULT = -40

    const val MAX_DAY_SAVED = 3
    const val LOCKED_TIME_SECONDS = 4L

    val SIMPLE_DATE_TIME_FORMAT = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
    val DETAILED_DATE_TIME_FORMAT = SimpleDateFormat("dd.MM.yyyy HH:mm:ss,SSS", Locale.getDefault())

    const val API_TIMEOUT = 30L
    const val OPENING_TIMEOUT = 20L
    const val PAIRING_TIMEOUT = 20L

    const val FEATURE_CHECK_DELAY_SECONDS = 3L

    // PIN NOTIFICATION
    const val PIN_CHANNEL = "PIN_CHANNEL"
    const val PIN_NOTIFICATION_ID_EXTRA = "pin_notification_id_extra"
    const val NOTIFICATION_TEXT_REPLY = "notification_text_reply"
    const val REPLY_ACTION = "cz.ixnenia.android.mobile_key_android.REPLY_ACTION"
    const val DEFAULT_REQUEST_CODE = 100

    // TILE
    const val TILE_TIMEOUT_SECONDS = 10L
    /**
     * Notification IDs must stay distinct from each other (69, 79, 89, 999), because posting with
     * an ID that is already shown replaces that notification.
     */
    const val NFC_NOTIFICATION_ID = 69

    // WIDGET
    const val WIDGET_TYPE = "WIDGET_TYPE"
    const val WIDGET_STATE = "WIDGET_STATE"
    const val WIDGET_BLUETOOTH_OFF = "WIDGET_BLUETOOTH_OFF"
    const val WIDGET_IDLE_STATE_TIMEOUT = 5L
    const val WIDGET_STOP_SCANNING_DELAY = 60L

    // ANDROID 13 ERROR
    const val ANDROID_13_ERROR_ID = 79

    const val MISSING_PERMISSION_CHANNEL = "MISSING_PERMISSION_CHANNEL"
    const val MISSING_PERMISSION_ID = 89

    const val FOREGROUND_CHANNEL = "FOREGROUND_CHANNEL"
    const val FOREGROUND_NOTIFICATION_ID = 999

    const val ERROR_CHANNEL = "ERROR_CHANNEL"

    const val ANIMATION_TIME_SECONDS = 1L

    // Faq links
    const val TOUCH_FAQ_CZ = "https://wiki.vendor.example/pages/viewpage.action?pageId=79003914"
    const val TOUCH_FAQ_EN = "https://wiki.vendor.example/pages/viewpage.action?pageId=78479601"

    const val COMMUNICATION_ERROR_TOLERANCE = 0.8f

    /**
     * Only this and ACCESS_LOG_DELETE_TIMEOUT state milliseconds. The unit of the other Long
     * durations is set by the code that uses them.
     */
    const val ALGORITHM_STATE_PERIOD_MS = 500L

    const val ACCESS_LOG_DELETE_TIMEOUT = 1500L

    const val COMMUNICATION_ERROR_OFFSET = 10

    const val MAX_RSSI_TOLERANCE = 0.3f

    const val MAC_ADDRESS_EXTRA = "mac_address_extra"
    const val NAME_EXTRA = "name_extra"

    const val MOBILE_VIDEO_PACKAGE = "com.nn.my2ncommunicator"

    // Permissions
    val NFC_PERMISSIONS = arrayOf(Manifest.permission.NFC)

    val GPS_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Android 12 replaced BLUETOOTH and BLUETOOTH_ADMIN with the runtime permissions
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT. The check runs once, against the device's SDK level.
     * Below 12, BLE scanning also needs location, which is why location is merged in below.
     */
    val BLUETOOTH_PERMISSIONS = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    } else {
        arrayOf(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
        )
    }

    // Location permission is added only below Android 12.
    val BLE_PERMISSIONS = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) GPS_PERMISSIONS + BLUETOOTH_PERMISSIONS else BLUETOOTH_PERMISSIONS

    val NOTIFICATION_PERMISSIONS = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )

    val FOREGROUND_PERMISSIONS = arrayOf(
        Manifest.permission.FOREGROUND_SERVICE
    )

    val WAKELOCK_PERMISSIONS = arrayOf(
        Manifest.permission.WAKE_LOCK
    )
}
