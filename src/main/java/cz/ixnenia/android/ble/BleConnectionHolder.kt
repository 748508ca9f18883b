/*
 * Keeps open GATT connections keyed by MAC address and drops them all when Bluetooth becomes
 * unusable. Callers register a connection with addConnection and must call remove once it ends,
 * since only killAllConnections removes entries by itself. The state subscription is made in the
 * constructor, so teardown on state changes is active as soon as an instance exists.
 */
package cz.ixnenia.android.ble

import android.bluetooth.BluetoothGatt
import io.reactivex.Observable

/**
 * This component is responsible for
 * - storing connected devices
 * - closing open gatt connections in case of bluetooth state changes, user actions as
 * permission changes
 */
internal class BleConnectionHolder(bluetoothStateObservable: Observable<BleState>) {

    private var connectedDevices: MutableMap<String, BluetoothGatt> = HashMap()

    val TAG = javaClass.simpleName

    /**
     * Any of these four states means the radio or location access is gone, so every stored GATT is
     * disconnected and the map emptied; any other state leaves connections untouched.
     */
    init {
        bluetoothStateObservable
                .subscribe({ state ->
                    when (state) {
                        BleState.BLUETOOTH_NOT_AVAILABLE,
                        BleState.LOCATION_PERMISSION_NOT_GRANTED,
                        BleState.BLUETOOTH_NOT_ENABLED,
                        BleState.LOCATION_SERVICES_NOT_ENABLED
                        -> killAllConnections()
                        else -> {
                        }
                    }
                }, {
                    BleLogger.e(TAG, it)
                })
    }

    fun addConnection(mac: String, bluetoothGatt: BluetoothGatt) {
        connectedDevices[mac] = bluetoothGatt
    }

    /**
     * Disconnects all connected devices.
     */
    fun killAllConnections() {
        BleLogger.d(TAG, "Killing all BLE connections")
        for (gatt in connectedDevices.values) {
            gatt.disconnect()
        }
        connectedDevices.clear()
    }

    fun remove(mac: String) {
        BleLogger.d(TAG, "Removing device from connected: $mac")
        connectedDevices.remove(mac)
    }

    fun isConnected(mac: String): Boolean {
        return connectedDevices.containsKey(mac)
    }

    fun disconnect(mac: String) {
        BleLogger.d(TAG, "Disconnecting device from outside connection: $mac")
        // This only closes the GATT; the entry stays in the map, so isConnected still returns true
        // until remove is called.
        connectedDevices[mac]?.close()
    }
}
