/*
 * Builds an HTML fragment describing the app's runtime setup. First come the permissions that
 * matter for Bluetooth scanning on the running Android version. Then come whether Bluetooth, GPS
 * and NFC are on and whether battery optimisation is ignored. Entries are separated by <br> tags,
 * and the string also begins with one.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import android.Manifest
import android.content.Context
import android.os.Build
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.util.BluetoothUtil
import cz.ixnenia.android.mobile_key_android.shared.util.GpsUtil
import cz.ixnenia.android.mobile_key_android.shared.util.NfcUtil
import wtf.qase.power_optimization_survivor.PowerOptimizationSurvivorUtil

class AppConfigurationManager(private val context: Context) : IAppConfigurationManager {

    override fun getConfiguration(): String {
        val stringBuilder = StringBuilder("<br>")
        // From Android 12 (S), only the Bluetooth scan permission is reported. Older versions
        // report fine location instead, and from Android 10 (Q) background location is added as
        // well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            stringBuilder.append("Bluetooth scan permission: ")
            stringBuilder.append(PermissionManager.hasPermission(Manifest.permission.BLUETOOTH_SCAN, context))
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                stringBuilder.append("Background location permission: ")
                stringBuilder.append(PermissionManager.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION, context))
                // This break separates only the background line from the location line; each later
                // entry starts with its own break.
                stringBuilder.append("<br>")
            }
            stringBuilder.append("Location permission: ")
            stringBuilder.append(PermissionManager.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, context))
        }
        stringBuilder.append("<br>Bluetooth on: ${BluetoothUtil.bluetoothEnabled(context)}")
        stringBuilder.append("<br>GPS on: ${GpsUtil.isGpsEnabled(context)}")
        stringBuilder.append("<br>Nfc on: ${NfcUtil.nfcEnabled(context)}")
        stringBuilder.append("<br>Battery optimisation off: ${PowerOptimizationSurvivorUtil.isIgnoringBatteryOptimizations(context)}")
        return stringBuilder.toString()
    }
}
