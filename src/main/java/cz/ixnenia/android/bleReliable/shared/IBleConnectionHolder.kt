/*
 * Tracks GATT connections per MAC with the purpose each was opened for. It counts connecting and
 * connected devices, optionally filtered by purpose, and can disconnect one device or all of them.
 */
package cz.ixnenia.android.bleReliable.shared

import android.bluetooth.BluetoothGatt

interface IBleConnectionHolder {

    fun addConnection(mac: String, gatt: BluetoothGatt, connectionPurpose: ConnectionPurpose, location: String? = null)
    fun isConnectingOrConnected(mac: String): Boolean
    fun disconnect(mac: String)
    fun killAllConnections()
    fun connectionEstablished(mac: String)
    fun deviceDisconnected(mac: String)
    fun numberOfConnectedDevices(connectionPurpose: ConnectionPurpose? = null): Int
    fun numberOfConnectingDevices(connectionPurpose: ConnectionPurpose? = null): Int

    /**
     * Why a connection was opened, used to tag and filter counts.
     */
    enum class ConnectionPurpose {
        GET_INFO,
        OPEN_DOOR,
        PAIR_DOOR
    }
}
