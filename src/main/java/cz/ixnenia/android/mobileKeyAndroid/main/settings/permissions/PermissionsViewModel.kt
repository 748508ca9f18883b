/*
 * Decides which runtime permissions the settings screen lists, based on the device API level. It
 * checks them through PermissionManager's static check. It opens the app settings page through the
 * app-wide PermissionManager instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions

import dagger.hilt.android.lifecycle.HiltViewModel
import android.Manifest
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import javax.inject.Inject

@HiltViewModel
class PermissionsViewModel @Inject constructor(private val preferences: Preferences) : ViewModel() {

    /**
     * Taken from the App singleton when the view model is created, not injected like preferences.
     */
    private val permissionManager = App.getInstance().permissionManager

    fun requiredPermissions(): List<String> {
        val neededPermissions = ArrayList<String>()
        // Example: API 30 yields [ACCESS_FINE_LOCATION]; API 31 and 32 yield [BLUETOOTH_SCAN]; API
        // 33 and up yield [BLUETOOTH_SCAN, POST_NOTIFICATIONS].
        if (Build.VERSION.SDK_INT >= 31) {
            neededPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
        } else {
            neededPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // POST_NOTIFICATIONS exists as a runtime permission only from API 33, so it is added only
        // there.
        if (Build.VERSION.SDK_INT >= 33) {
            neededPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        return neededPermissions
    }

    fun hasPermission(permission: String, context: Context): Boolean {
        return PermissionManager.hasPermission(permission, context)
    }

    fun goToPermissionSettings() {
        permissionManager.goToAppSettings()
    }
}
