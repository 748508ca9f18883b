/*
 * Holds the string names, grouped by feature, that are passed through IAnalytics as Firebase event
 * names and parameter keys. The values are compile-time constants, so each call site embeds the
 * string itself. Changing a value therefore changes what is reported and starts a new series in
 * the analytics console instead of continuing the old one. Nothing in this object marks which
 * names are events and which are parameter keys.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared

object AnalyticsEvents {

    // Access logs
    const val ACCESS_LOGS_ENTERED = "access_logs_entered"
    /**
     * Any new name must follow Firebase's naming rules: letters, digits and underscores only,
     * starting with a letter, and at most 40 characters.
     */
    const val ALL_ACCESS_LOGS_DELETED = "all_access_logs_deleted"
    const val SINGLE_ACCESS_LOG_DELETED = "single_access_log_deleted"
    const val SINGLE_ACCESS_LOG_REVERTED = "single_access_log_reverted"

    // Android 13 incompatibility
    const val ANDROID_13_ERROR_DETECTED = "android_13_error_detected"
    const val VENDOR_SPECIFIC_BATTERY_SETTINGS = "vendor_specific_battery_settings"
    const val IGNORE_BATTERY_OPTIMIZATION = "ignore_battery_optimization"

    // Pairing
    const val PAIRING = "user_started_pairing"
    const val DEVICES_AROUND_PAIRING = "devices_around_pairing"
    const val NUMBER_OF_DEVICES = "number_of_devices"
    /**
     * Success and failure use separate names rather than one event with a result parameter, so
     * each outcome is counted on its own.
     */
    const val PAIRING_SUCCESSFUL = "user_finished_pairing_successfully"
    const val PAIRING_UNSUCCESSFUL = "user_finished_pairing_unsuccessfully"

    // Opening
    const val DEVICES_AROUND_OPENING = "devices_around_opening"
    const val NUMBER_OF_DEVICES_AROUND = "number_of_devices_around"
    const val OPEN_BY_CARD_MODE_FAIL = "open_by_card_mode_fail"
    const val OPEN_BY_CARD_MODE_SUCCESS = "open_by_card_mode_success"
    const val OPEN_BY_NFC_CARD_FAIL = "open_by_nfc_card_fail"
    const val OPEN_BY_NFC_CARD_SUCCESS = "open_by_nfc_card_success"
    const val OPEN_BY_TAP_FAIL = "open_by_tap_fail"
    const val OPEN_BY_TAP_SUCCESS = "open_by_tap_success"
    const val OPEN_BY_TOUCH_FAIL = "open_by_touch_fail"
    /**
     * This algorithm-specific touch failure is counted under its own name, apart from
     * OPEN_BY_TOUCH_FAIL.
     */
    const val OPEN_BY_TOUCH_FAIL_ALGORITHM = "open_by_touch_fail_algorithm"
    const val OPEN_BY_TOUCH_SUCCESS = "open_by_touch_success"
    const val WIDGET_OPENING_FAIL = "widget_opening_fail"
    const val WIDGET_OPENING_SUCCESS = "widget_opening_success"

    // Logs
    const val PAIRED_DEVICES = "paired_devices"
    const val PAIRED_LOCATIONS = "paired_locations"
    const val NUMBER_OF_LOCATIONS = "number_of_locations"
    const val NUMBER_OF_LOCATIONS_AROUND = "number_of_locations_around"
    const val MOBILE_VIDEO_NOT_INSTALLED = "mobile_video_not_installed"
    const val MOBILE_VIDEO_INSTALLED = "mobile_video_installed"
    const val OPERATION_MODE_BLUETOOTH = "operation_mode_bluetooth"
    const val OPERATION_MODE_NFC = "operation_mode_nfc"
    const val OPERATION_MODE_NFC_BLUETOOTH = "operation_mode_nfc_bluetooth"
    /**
     * Each sensitivity level has its own event name, so adding a level means adding another
     * constant here.
     */
    const val SENSITIVITY_CHANGED_LOW = "sensitivity_changed_low"
    const val SENSITIVITY_CHANGED_MEDIUM = "sensitivity_changed_medium"
    const val SENSITIVITY_CHANGED_HIGH = "sensitivity_changed_high"
    const val INDIVIDUAL_SENSITIVITY_CHANGED_LOW = "individual_sensitivity_changed_low"
    const val INDIVIDUAL_SENSITIVITY_CHANGED_MEDIUM = "individual_sensitivity_changed_medium"
    const val INDIVIDUAL_SENSITIVITY_CHANGED_HIGH = "individual_sensitivity_changed_high"
    const val INDIVIDUAL_SENSITIVITY_REMOVED = "individual_sensitivity_removed"

    // Device settings
    const val DEVICE_ACTIVATED = "device_activated"
    /**
     * Toggle settings come as pairs of opposite events, so a setting's state is only known from
     * the most recent of the pair.
     */
    const val DEVICE_DEACTIVATED = "device_deactivated"
    const val DEVICE_RENAMED = "device_renamed"
    const val PROXIMITY_ENABLED = "proximity_enabled"
    const val PROXIMITY_DISABLED = "proximity_disabled"
    const val TOUCH_ENABLED = "touch_enabled"
    const val TOUCH_DISABLED = "touch_disabled"
    const val TURN_ON_VIBRATION = "turn_on_vibration"
    const val TURN_OFF_VIBRATION = "turn_off_vibration"

    // Widget
    const val ADD_SINGLE_WIDGET = "add_single_widget"
    const val REMOVE_SINGLE_WIDGET = "remove_single_widget"
    const val OPEN_SINGLE_WIDGET_CLICKED = "open_single_widget_clicked"
    const val ADD_COLLECTION_WIDGET = "add_collection_widget"
    const val REMOVE_COLLECTION_WIDGET = "remove_collection_widget"
    const val OPEN_COLLECTION_WIDGET_CLICKED = "open_collection_widget_clicked"
}
