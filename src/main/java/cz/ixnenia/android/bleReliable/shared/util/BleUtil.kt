/*
 * Wraps Android Bluetooth, location and permission checks and opens GATT connections by MAC. Each
 * check keeps no state and reads system services or the default adapter on every call, so its
 * result reflects only that moment.
 */
package cz.ixnenia.android.bleReliable.shared.util

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import cz.ixnenia.android.bleReliable.facade.BleLogger

object BleUtil {
    val TAG = BleUtil::class.java.simpleName

    /**
     * Resolves the MAC through the system BluetoothManager's adapter. With the default autoConnect
     * of true, Android connects whenever the device comes in range instead of failing fast. The
     * returned BluetoothGatt is not kept here, so the caller must close it.
     */
    fun connectGatt(
        context: Context,
        mac: String,
        gattCallback: BluetoothGattCallback,
        autoConnect: Boolean = true
    ): BluetoothGatt {
        BleLogger.i(TAG, "Trying to establish connection to: $mac, autoConnect: $autoConnect")
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager
            .adapter
            .getRemoteDevice(mac)
            .connectGatt(context, autoConnect, gattCallback)
    }

    /**
     * BLE counts as usable only when an adapter exists and is on and the GPS provider is enabled;
     * a phone without Bluetooth returns false before location is read.
     */
    fun isBleEnabled(context: Context): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return false
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return bluetoothAdapter.isEnabled && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return false
        return bluetoothAdapter.isEnabled
    }

    fun arePermissionsGranted(context: Context): Boolean {
        // From Android 12 (API 31) the runtime BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions
        // replace the legacy pair plus fine location, and any missing one returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!isPermissionGranted(context, Manifest.permission.BLUETOOTH_SCAN)) return false
            if (!isPermissionGranted(context, Manifest.permission.BLUETOOTH_CONNECT)) return false
        } else {
            if (!isPermissionGranted(context, Manifest.permission.BLUETOOTH)) return false
            if (!isPermissionGranted(context, Manifest.permission.BLUETOOTH_ADMIN)) return false
            if (!isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) return false
        }

        return true
    }

    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Gives false on hardware with no Bluetooth adapter, where getDefaultAdapter returns null.
     */
    fun isBluetoothAvailable(): Boolean {
        return BluetoothAdapter.getDefaultAdapter() != null
    }
}
