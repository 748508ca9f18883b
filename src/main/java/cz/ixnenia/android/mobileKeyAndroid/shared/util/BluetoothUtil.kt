/*
 * Reports whether Bluetooth is usable: it returns false when the context is null, no adapter
 * exists, or the adapter is switched off.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

import android.bluetooth.BluetoothManager
import android.content.Context

object BluetoothUtil {

    fun bluetoothEnabled(context: Context?): Boolean {
        val bluetoothAdapter = (context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled
    }

}
