/*
 * Defines the qualifier names for @Named String bindings, and each value only labels a binding, so
 * every matching @Named use must change together.
 */
@file:JvmName("DIKt")

package cz.ixnenia.android.mk.transfer

const val TARGET_MK_TRANSFER_APP_NAME = "TargetMkTransferAppName"
const val TARGET_MK_TRANSFER_APP_PACKAGE_NAME = "TargetMkTransferAppPackageName"
const val FEATURE_START_TIMESTAMP_CONFIG_KEY = "FeatureStartTimestampConfigKey"
const val MIN_VERSION_CODE_REMOTE_CONFIG_KEY = "MinVersionCodeRemoteConfigKey"
const val NOTIFICATION_INTERVAL_HOURS_CONFIG_KEY = "NotificationIntervalHoursConfigKey"
