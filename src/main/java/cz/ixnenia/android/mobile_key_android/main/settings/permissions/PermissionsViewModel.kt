/*
 * Chooses the runtime permissions the permissions screen checks, based on the Android version and
 * the scanOnBackground preference. It passes the grant checks and the settings navigation on to
 * PermissionManager. The preferences field is filled by injectMySelf, and requiredPermissions
 * reads it only below API 31, so injection must happen before that call on older devices.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.permissions

import android.Manifest
import android.content.Context
import android.os.Build

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.InjectedBaseViewModel

import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.dagger.AppComponent
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager

import javax.inject.Inject

class PermissionsViewModel : InjectedBaseViewModel<BaseBundle, AppComponent>() {

    /**
     * Taken from the App singleton when the view model is constructed, rather than injected like
     * preferences.
     */
    private val permissionManager: PermissionManager = App.getInstance().permissionManager

    @Inject
    lateinit var preferences: Preferences

    override fun injectMySelf(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * The list order sets the row order on screen. Examples: API 33 gives BLUETOOTH_SCAN,
     * POST_NOTIFICATIONS; API 29 with scanOnBackground gives ACCESS_FINE_LOCATION,
     * ACCESS_BACKGROUND_LOCATION; API 28 gives ACCESS_FINE_LOCATION.
     */
    fun requiredPermissions(): List<String> {
        val permissions = mutableListOf<String>()
        // Only the first matching branch runs. On S and above location is never requested here,
        // and background location is added after fine location on Q to R only when
        // scanOnBackground is set.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && preferences.scanOnBackground -> {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
                permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
            else -> {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
        // Runs independently of the branch above, so on API 33 and up notifications are always
        // appended last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        return permissions
    }

    /**
     * Uses the static PermissionManager check with the caller's context, unlike
     * goToPermissionSettings, which uses the instance.
     */
    fun hasPermission(permission: String, context: Context): Boolean {
        return PermissionManager.hasPermission(permission, context)
    }

    fun goToPermissionSettings() {
        permissionManager.goToAppSettings()
    }
}
