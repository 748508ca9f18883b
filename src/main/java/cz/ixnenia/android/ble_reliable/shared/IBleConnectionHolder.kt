package cz.ixnenia.android.ble_reliable.shared

import android.bluetooth.BluetoothGatt

interface IBleConnectionHolder {

    /**
     * Stored per connection by addConnection and used to filter the counts below.
     */
    enum class ConnectionPurpose {
        GET_INFO,
        OPEN_DOOR,
        PAIR_DOOR
    }

    /**
     * Adds a new connection to maintained connections
     * @param location String to identify the call origin
     */
    fun addConnection(
        mac: String, bluetoothGatt: BluetoothGatt, connectionPurpose: ConnectionPurpose,
        location: String? = null
    )

    /**
     * Removes a connection from the maintained connections.
     */
    fun deviceDisconnected(mac: String)

    /**
     * Call from the state machine to notify the connection holder that the connection was established.
     */
    fun connectionEstablished(mac: String)

    /**
     * Disconnect from a gatt
     *
     * @param mac the mac of the device
     */
    fun disconnect(mac: String)

    fun numberOfConnectingDevices(connectionPurpose: ConnectionPurpose? = null): Int

    fun numberOfConnectedDevices(connectionPurpose: ConnectionPurpose? = null): Int

    /**
     * Covers both stages: added but not yet established, and established.
     */
    fun isConnectingOrConnected(mac: String): Boolean

    fun killAllConnections()
}
