/*
 * Tracks BLE GATT connections by MAC address, each entry wrapping the gatt handle, its purpose, an
 * optional location and a CONNECTING or CONNECTED state. Callers register a connection with
 * addConnection, promote it with connectionEstablished, and report a lost link with
 * deviceDisconnected, which frees the entry after five seconds unless an ACL_DISCONNECTED
 * broadcast or an explicit removal frees it first. Freeing closes the gatt, drops the entry and
 * calls the dispose bag for that MAC. At construction it also watches the device-with-location
 * stream and disconnects entries whose location has vanished from it. The map is touched from the
 * broadcast receiver, the io scheduler and callers, hence the concurrent map.
 */
package cz.ixnenia.android.ble_reliable.shared.impl

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.DeadObjectException
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.shared.IAndroid13ErrorHandler
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class BleConnectionHolder(
    context: Context,
    private val disposeBag: DeviceDisposeBag,
    deviceFacade: IDeviceFacade,
    private val android13ErrorHandler: IAndroid13ErrorHandler
) :
    IBleConnectionHolder {

    val TAG: String = javaClass.simpleName
    /**
     * An entry exists from addConnection until it is freed, so presence alone answers
     * isConnectingOrConnected.
     */
    private var connectedDevices: ConcurrentHashMap<String, BluetoothGattDecorator> =
        ConcurrentHashMap()

    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // The extra may be absent, in which case the device is null and nothing is removed
            // below.
            val device = intent.getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
            if (BluetoothDevice.ACTION_FOUND == action) {
                BleLogger.e(TAG, "ACTION_FOUND: ${device?.address}, Thread: ${Thread.currentThread().name}")
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED == action) {
                BleLogger.e(TAG, "ACTION_ACL_CONNECTED: ${device?.address}, Thread: ${Thread.currentThread().name}")
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                BleLogger.e(TAG, "ACTION_DISCOVERY_FINISHED: ${device?.address}, Thread: ${Thread.currentThread().name}")
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED == action) {
                BleLogger.e(TAG, "ACTION_ACL_DISCONNECT_REQUESTED: ${device?.address}, Thread: ${Thread.currentThread().name}")
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
                BleLogger.e(TAG,"ACTION_ACL_DISCONNECTED: ${device?.address}, Thread: ${Thread.currentThread().name}")
                // This is the detected disconnection: remove cancels any pending delayed free
                // scheduled by deviceDisconnected and frees the entry at once.
                device?.run { remove(address) }
            }
        }
    }

    enum class ConnectionState {
        CONNECTING,
        CONNECTED
    }

    init {
        // Listen for ACL broadcasts so that devices whose link was dropped are removed too.
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        context.registerReceiver(mBroadcastReceiver, filter)

        // disconnect connections whose location is no longer among the devices in the DB
        deviceFacade.allDevicesWithLocation
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { it.map { device -> device.location } }
            .subscribe({ deviceLocations ->
                connectedDevices.values.forEach { gatt ->
                    if (gatt.location != null && !deviceLocations.contains(gatt.location)) {
                        // Entries with a null location are never disconnected here; a CONNECTED
                        // entry only gets gatt.disconnect() and stays in the map until the ACL
                        // broadcast or the deviceDisconnected timer frees it.
                        disconnect(gatt)
                    }
                }
            }, { BleLogger.e(TAG, it) })
    }

    override fun addConnection(
        mac: String,
        bluetoothGatt: BluetoothGatt,
        connectionPurpose: IBleConnectionHolder.ConnectionPurpose,
        location: String?,
    ) {
        // A new entry always starts in CONNECTING, and an existing entry under the same MAC is
        // overwritten.
        connectedDevices[mac] = BluetoothGattDecorator(bluetoothGatt, connectionPurpose, location)

        android13ErrorHandler.connectionInitiated(mac)
    }

    override fun connectionEstablished(mac: String) {
        // An unknown MAC leaves the map untouched, but the handler is still notified.
        connectedDevices[mac]?.connectionState = ConnectionState.CONNECTED

        android13ErrorHandler.connectionEstablished(mac)
    }

    override fun numberOfConnectingDevices(connectionPurpose: IBleConnectionHolder.ConnectionPurpose?): Int {
        return numberOfDevicesForState(connectionPurpose, ConnectionState.CONNECTING)
    }

    override fun numberOfConnectedDevices(connectionPurpose: IBleConnectionHolder.ConnectionPurpose?): Int {
        return numberOfDevicesForState(connectionPurpose, ConnectionState.CONNECTED)
    }

    private fun numberOfDevicesForState(
        connectionPurpose: IBleConnectionHolder.ConnectionPurpose?,
        connectionState: ConnectionState
    ): Int {
        // A null purpose matches every purpose; with two CONNECTED entries of purpose A and one
        // CONNECTING of purpose B, numberOfConnectedDevices(null) is 2 and
        // numberOfConnectingDevices(B) is 1.
        return connectedDevices.values.filter {
            it.connectionState == connectionState && (connectionPurpose == null || it.connectionPurpose == connectionPurpose)
        }.size
    }

    override fun isConnectingOrConnected(mac: String): Boolean {
        return connectedDevices.containsKey(mac)
    }

    /**
     * Disconnects all BLE connections and clears the list of connected devices.
     */
    override fun killAllConnections() {
        BleLogger.d(TAG, "Killing all BLE connections")
        // Disconnect already frees CONNECTING entries; the next line then frees whatever is left.
        // ConcurrentHashMap iterators tolerate removal during iteration, so neither loop throws.
        connectedDevices.values.forEach { disconnect(it) }
        connectedDevices.keys.forEach { remove(it) }
    }

    private fun disconnect(connectedDevice: BluetoothGattDecorator) {
        disconnect(connectedDevice.bluetoothGatt)

        // Devices that are still connecting are freed right away.
        if (connectedDevice.connectionState == ConnectionState.CONNECTING) {
            // The key is read from the gatt's device address, so it must equal the MAC given to
            // addConnection for the entry to be found.
            val deviceMac = connectedDevice.bluetoothGatt.device.address
            remove(deviceMac)
        }
    }

    /**
     * Cancels the pending delayed removal of the connection and frees the device.
     */
    private fun remove(mac: String) {
        BleLogger.d(TAG, "Removing device from connected: $mac")

        // The timer has to be cancelled before freeDevice drops the entry, because afterwards the
        // disposable can no longer be reached.
        connectedDevices[mac]?.removeDisposable?.dispose()

        freeDevice(mac)
    }

    private fun freeDevice(mac: String) {
        // The entry is read before it is removed so its gatt can be closed.
        connectedDevices[mac]?.bluetoothGatt?.close()
        connectedDevices.remove(mac)
        disposeBag.dispose(mac)
    }

    override fun disconnect(mac: String) {
        BleLogger.d(TAG, "Disconnecting device from outside connection: $mac")
        connectedDevices[mac]?.let { disconnect(it) }
    }

    // The disconnection of a device may not be detected, so the connection is
    // freed manually after REMOVED_DETECTION_TIMEOUT seconds unless it was
    // removed earlier.
    override fun deviceDisconnected(mac: String) {
        // For an unknown MAC nothing is scheduled; a second call replaces removeDisposable without
        // disposing the earlier timer. delaySubscription runs freeDevice on RxJava's computation
        // scheduler once the delay passes.
        connectedDevices[mac]?.removeDisposable =
            Single.fromCallable { freeDevice(mac) }
                .delaySubscription(REMOVED_DETECTION_TIMEOUT, TimeUnit.SECONDS)
                .subscribe({
                    // The success callback runs only when the timer fired, meaning no removal
                    // happened within the timeout.
                    BleLogger.e(
                        TAG,
                        "Device disconnection was not detected for ${REMOVED_DETECTION_TIMEOUT}s, so it was removed without detection."
                    )
                }, { e -> BleLogger.e(TAG, e) })
    }

    private fun disconnect(bluetoothGatt: BluetoothGatt) {
        try {
            // DeadObjectException means the remote Bluetooth service is gone; swallowing it lets
            // callers such as killAllConnections keep going.
            bluetoothGatt.disconnect()
        } catch (e: DeadObjectException) {
            // nothing to do in here
        }
    }

    inner class BluetoothGattDecorator(
        val bluetoothGatt: BluetoothGatt,
        val connectionPurpose: IBleConnectionHolder.ConnectionPurpose,
        val location: String?
    ) {
        /**
         * Set by deviceDisconnected and disposed by remove; null until a disconnection has been
         * reported.
         */
        var removeDisposable: Disposable? = null
        var connectionState: ConnectionState = ConnectionState.CONNECTING
    }

    companion object {
        /**
         * Measured in seconds, matching the TimeUnit.SECONDS used in deviceDisconnected.
         */
        private const val REMOVED_DETECTION_TIMEOUT = 5L
    }
}
