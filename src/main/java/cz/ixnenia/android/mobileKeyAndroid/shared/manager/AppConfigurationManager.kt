/*
 * Builds a small HTML status report of the scan permission, Bluetooth, GPS and NFC state.
 * getConfiguration reads every value fresh on each call, so the text reflects only the moment it
 * is called. The report starts with a <br> and puts one before each later entry.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import android.Manifest
import android.content.Context
import android.os.Build

import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.util.BluetoothUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.GpsUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil

class AppConfigurationManager(private val context: Context) :
    IAppConfigurationManager {
    override fun getConfiguration(): String {
        return StringBuilder().apply {
            append("<br>")
            // From Android 12 (API 31), BLUETOOTH_SCAN governs scanning, so it is reported; older
            // versions report ACCESS_FINE_LOCATION instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                append("Bluetooth scan permission: ")
                append(PermissionManager.hasPermission(Manifest.permission.BLUETOOTH_SCAN, context))
            } else {
                append("Location permission: ")
                append(
                    PermissionManager.hasPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        context
                    )
                )
            }
            append("<br>Bluetooth on: ")
            append(BluetoothUtil.bluetoothEnabled(context))
            append("<br>GPS on: ")
            append(GpsUtil.isGpsEnabled(context))
            append("<br>Nfc on: ")
            append(NfcUtil.nfcEnabled(context))
        }.toString()
    }
}
