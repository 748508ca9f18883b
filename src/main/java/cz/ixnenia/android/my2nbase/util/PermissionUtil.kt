/*
 * Context helpers that report whether the calling process or the app itself holds a given
 * permission.
 */
package cz.ixnenia.android.my2nbase.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

fun Context.isPermissionGranted(permission: String) : Boolean {
    return checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

fun Context.readBasicPhoneStatePermissionGranted() : Boolean {
    // Below API 33 this permission does not exist, so the result is false without any check.
    return if (Build.VERSION.SDK_INT >= 33) { isPermissionGranted(Manifest.permission.READ_BASIC_PHONE_STATE) } else { false }
}
