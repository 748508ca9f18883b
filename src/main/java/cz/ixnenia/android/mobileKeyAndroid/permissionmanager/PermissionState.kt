package cz.ixnenia.android.mobileKeyAndroid.permissionmanager

/**
 * Possible states reported for each permission to permission listeners.
 */
enum class PermissionState {
    GRANTED, DECLINED, DECLINED_FOR_EVER
}
