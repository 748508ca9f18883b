/*
 * Stateless helpers for Android Bluetooth: one opens a GATT connection to a device by MAC address,
 * two report whether the adapter is on, and one checks the runtime permissions. Methods share no
 * state beyond the logging tag, and none needs to be called before another.
 */
package cz.ixnenia.android.ble.util

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

import androidx.core.content.ContextCompat

import cz.ixnenia.android.ble.BleLogger

object BleUtil {
    val TAG: String = javaClass.simpleName

    fun connectGatt(context: Context, mac: String, gattCallback: BluetoothGattCallback): BluetoothGatt {
        BleLogger.i(TAG, "Trying to establish connection to: $mac")
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?

        val bluetoothDevice = bluetoothManager!!.adapter.getRemoteDevice(mac)
        // Passing false for autoConnect makes a direct connection attempt, and connection results
        // arrive on gattCallback.
        return bluetoothDevice.connectGatt(context, false, gattCallback)
    }

    fun isBleEnabled(context: Context): Boolean {
        // A null default adapter means the device has no Bluetooth, so the answer is false.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return false

        val mLocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // Both must hold: with Bluetooth on but the GPS provider off, this still returns false.
        return bluetoothAdapter.isEnabled && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return false

        return bluetoothAdapter.isEnabled
    }

    fun arePermissionsGranted(context: Context): Boolean {
        // Checks stop at the first missing permission, and true needs all three granted.
        if (!isPermissionGranted(context, Manifest.permission.BLUETOOTH)) {
            return false
        }
        if (!isPermissionGranted(context, Manifest.permission.BLUETOOTH_ADMIN)) {
            return false
        }
        if (!isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return false
        }

        return true
    }

    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

}
