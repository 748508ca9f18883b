/*
 * Reports whether Bluetooth is switched on, giving false when the context is null, the service
 * isn't a BluetoothManager, or no adapter exists.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

import android.bluetooth.BluetoothManager
import android.content.Context

object BluetoothUtil {
    fun bluetoothEnabled(context: Context?): Boolean {
        val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager ?: return false
        val bluetoothAdapter = bluetoothManager.adapter ?: return false

        return bluetoothAdapter.isEnabled
    }
}
