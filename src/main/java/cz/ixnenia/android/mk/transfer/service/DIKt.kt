/*
 * Compile-time constants for app display names, the target package identifier and the remote
 * config key names that the DI module hands out under @Named qualifiers.
 */
package cz.ixnenia.android.mk.transfer.service

const val MOBILE_KEY_APP_NAME = "MK app"
const val MY2N_APP_NAME = "My2N app"
const val MY2N_APP_PACKAGE_NAME = "com.nn.my2ncommunicator"

// remote config keys
const val KEY_MK_TRANSFER_FEATURE_ACTIVATE_RELATIVE_START_TIMESTAMP = "transfer_feature_activate_relative_start_timestamp"
const val KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT = "min_my2n_version_code_with_transfer_support"
const val KEY_MK_TRANSFER_FEATURE_NOTIFICATION_DISPLAY_INTERVAL_H = "transfer_feature_notification_display_interval_hours"
