package cz.ixnenia.android.mobileKeyAndroid.permissionmanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks the user for runtime permissions through [activity] and tells the registered listeners how
 * each request ended (MainActivity forwards onRequestPermissionsResult here).
 */
class PermissionManager(private val activity: Activity) {

    private val listeners = mutableListOf<IPermissionListener>()

    companion object {
        /**
         * True when every one of [permissions] is granted. With [minRequiredApiLvl], below that API
         * level the permissions are not runtime ones and count as granted.
         */
        fun hasPermissions(permissions: Array<String>, context: Context, minRequiredApiLvl: Int? = null): Boolean {
            if (minRequiredApiLvl != null && Build.VERSION.SDK_INT < minRequiredApiLvl) return true
            return permissions.all { hasPermission(it, context) }
        }

        fun hasPermission(permission: String, context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun registerListener(listener: IPermissionListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unRegisterListener(listener: IPermissionListener) {
        listeners.remove(listener)
    }

    fun requestPermission(permission: String, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    /** Opens the system screen of this app's settings, where denied permissions can be granted. */
    fun goToAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    /**
     * A denied permission whose rationale the system no longer offers was refused with "don't ask
     * again": DECLINED_FOR_EVER. Listeners may unregister themselves while being told.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val states = permissions.mapIndexed { i, permission ->
            when {
                grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) -> PermissionState.DECLINED
                else -> PermissionState.DECLINED_FOR_EVER
            }
        }.toTypedArray()
        listeners.toList().forEach { it.onPermissionChange(permissions, states, requestCode) }
    }
}
