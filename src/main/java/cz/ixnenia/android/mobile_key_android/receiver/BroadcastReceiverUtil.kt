/*
 * Decides which background features to bring up after a broadcast wakes the app. Nothing runs
 * until the tutorial has been passed. After that, background BLE scanning and NFC are checked
 * independently of each other. For BLE, the foreground service starts only when all required
 * permission sets are held; otherwise the SDK-gated private checks choose which missing permission
 * to post a notification about. NFC starts whenever its own permissions are held.
 */
package cz.ixnenia.android.mobile_key_android.receiver

import android.Manifest
import android.content.Context
import android.os.Build

import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.service.ForegroundService
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.util.NfcUtil
import cz.ixnenia.android.mobile_key_android.shared.util.PermissionNotificationUtil

object BroadcastReceiverUtil {

    /**
     * Starts the [ForegroundService] for background BLE scanning and NFC after a broadcast
     * woke the app. If a permission needed for background scanning is missing,
     * a notification asking for it is shown instead.
     */
    fun wakeAppFromBroadcast(context: Context, preferences: Preferences) {
        if (preferences.tutorialPassed) {
            // Both the background-scan setting and a BLE-using operation mode are required; if
            // either is off, no service is started and no permission notification is posted.
            if (preferences.scanOnBackground && preferences.operationMode.bleActive()) {
                if (permissionsForBackgroundOpeningValid(context)) {
                    ForegroundService.start(context)
                } else if (bluetoothScanPermissionRequired(context)) {
                    // Reached while a permission is still missing. The two checks cover separate
                    // SDK ranges (31 and up, and 29 to 30), so at most one notification appears
                    // per wake, and below API 29 none appears.
                    PermissionNotificationUtil.createPermissionNeededNotification(
                        context,
                        PermissionNotificationUtil.MissingPermission.BLUETOOTH_SCAN
                    )
                } else if (backgroundLocationPermissionRequired(context)) {
                    PermissionNotificationUtil.createPermissionNeededNotification(
                        context,
                        PermissionNotificationUtil.MissingPermission.BACKGROUND_LOCATION
                    )
                }
            }

            // Runs whether or not the BLE branch started the service or posted a notification.
            if (preferences.operationMode.nfcActive()) {
                if (PermissionManager.hasPermissions(Constants.NFC_PERMISSIONS, context)) {
                    NfcUtil.startNfc(context)
                }
            }
        }
    }

    /**
     * These permissions are needed for starting the foreground service
     */
    private fun permissionsForBackgroundOpeningValid(context: Context): Boolean {
        // Both sets must be held; only the foreground set is checked with an extra API-level
        // argument.
        return PermissionManager.hasPermissions(Constants.FOREGROUND_PERMISSIONS, context, Build.VERSION_CODES.P)
                && PermissionManager.hasPermissions(Constants.BACKGROUND_BLE_PERMISSIONS, context)
    }

    private fun bluetoothScanPermissionRequired(context: Context): Boolean {
        // True only on API 31 (S) or later when BLUETOOTH_SCAN is not granted; on earlier versions
        // it is always false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionManager.hasPermission(
            Manifest.permission.BLUETOOTH_SCAN,
            context
        )
    }

    private fun backgroundLocationPermissionRequired(context: Context): Boolean {
        // True only on API 29 or 30 when background location is not granted; from API 31 the
        // Bluetooth scan check covers this branch instead.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionManager.hasPermission(
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            context
        )
    }
}
