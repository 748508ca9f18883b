/*
 * The possible outcomes of a permission, as reported to permission listeners.
 */
package cz.ixnenia.android.mobile_key_android.permissionmanager

enum class PermissionState {
    GRANTED, DECLINED, DECLINED_FOR_EVER
}
