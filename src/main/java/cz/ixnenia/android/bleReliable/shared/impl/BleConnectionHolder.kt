/*
 * Keeps a registry of BLE GATT connections keyed by MAC address, each recording its purpose,
 * optional location and whether it is still connecting or already connected. Callers register a
 * connection with addConnection, mark it CONNECTED with connectionEstablished, and report a drop
 * with deviceDisconnected. The entry is finally freed either by an ACL-disconnected broadcast or
 * by a five-second fallback timer. Freeing closes the GATT, drops the map entry and disposes the
 * device's subscriptions in the dispose bag. At construction it also disconnects located
 * connections whose location is missing from each emitted saved-device list.
 */
package cz.ixnenia.android.bleReliable.shared.impl

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.DeadObjectException
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.shared.IAndroid13ErrorHandler
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder.ConnectionPurpose
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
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
) : IBleConnectionHolder {

    /**
     * Pairs a GATT handle with its fixed purpose and location and the mutable state the holder
     * updates over the connection's life.
     */
    inner class BluetoothGattDecorator(
            val bluetoothGatt: BluetoothGatt,
            val connectionPurpose: ConnectionPurpose,
            val location: String?
    ) {
        /**
         * Holds the delayed free scheduled by deviceDisconnected; remove disposes it so the timer
         * cannot fire after an explicit removal.
         */
        var removeDisposable: Disposable? = null
        /**
         * Only connectionEstablished moves this to CONNECTED, and no path moves it back.
         */
        var connectionState: ConnectionState = ConnectionState.CONNECTING
    }

    companion object {
        private const val TAG = "BleConnectionHolder"
        /**
         * Seconds that deviceDisconnected waits before freeing a device whose ACL disconnect
         * broadcast never arrives.
         */
        private const val REMOVED_DETECTION_TIMEOUT = 5L
    }

    /**
     * This map is touched from the broadcast receiver, the io-scheduler subscription and the
     * delayed timer, so it is a concurrent map.
     */
    private var connectedDevices = ConcurrentHashMap<String, BluetoothGattDecorator>()

    /**
     * Every registered action is only logged, except ACL-disconnected, which also frees the
     * device.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            if (BluetoothDevice.ACTION_FOUND == action) {
                BleLogger.e(TAG, "ACTION_FOUND: ${device?.address}, Thread: ${Thread.currentThread().name}")
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED == action) {
                BleLogger.e(TAG, "ACTION_ACL_CONNECTED: ${device?.address}, Thread: ${Thread.currentThread().name}")
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                BleLogger.e(TAG, "ACTION_DISCOVERY_FINISHED: ${device?.address}, Thread: ${Thread.currentThread().name}")
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED == action) {
                BleLogger.e(TAG, "ACTION_ACL_DISCONNECT_REQUESTED: ${device?.address}, Thread: ${Thread.currentThread().name}")
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
                BleLogger.e(TAG, "ACTION_ACL_DISCONNECTED: ${device?.address}, Thread: ${Thread.currentThread().name}")

                // A broadcast with no device extra is ignored; otherwise remove cancels any
                // pending timer before freeing.
                device?.let{ remove(it.address) }
            }
        }
    }

    init {
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)

        context.registerReceiver(mBroadcastReceiver, filter)

        // For each emitted device list, the locations are collected and compared against the live
        // connections.
        deviceFacade.getAllDevicesWithLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { devices ->
                    val savedLocations = ArrayList<String>()

                    for (device in devices) {
                        savedLocations.add(device.location)
                    }
                    savedLocations
                }
                .subscribe(
                        { locations ->
                            connectedDevices.values
                                    .filter { it.location != null && !locations.contains(it.location) }
                                    .forEach { disconnect(it) }
                        },
                        {
                            BleLogger.e(TAG, it)
                        })
    }

    /**
     * An existing entry for the same MAC is replaced and starts again in CONNECTING.
     */
    override fun addConnection(mac: String, bluetoothGatt: BluetoothGatt, connectionPurpose: ConnectionPurpose, location: String?) {
        this.connectedDevices[mac] =
                BluetoothGattDecorator(bluetoothGatt, connectionPurpose, location)

        android13ErrorHandler.connectionInitiated(mac)
    }

    override fun connectionEstablished(mac: String) {
        // An unknown MAC leaves the map unchanged, but the error handler is still notified.
        this.connectedDevices[mac]?.let {
            it.connectionState = ConnectionState.CONNECTED
        }

        android13ErrorHandler.connectionEstablished(mac)
    }

    override fun numberOfConnectingDevices(connectionPurpose: ConnectionPurpose?): Int {
        return numberOfDevicesForState(connectionPurpose, ConnectionState.CONNECTING)
    }

    override fun numberOfConnectedDevices(connectionPurpose: ConnectionPurpose?): Int {
        return numberOfDevicesForState(connectionPurpose, ConnectionState.CONNECTED)
    }

    /**
     * A null purpose counts every purpose; with two CONNECTING entries of different purposes, null
     * gives 2 and either single purpose gives 1.
     */
    private fun numberOfDevicesForState(connectionPurpose: ConnectionPurpose?, connectionState: ConnectionState): Int {
        return connectedDevices.values
                .asSequence()
                .filter { it.connectionState == connectionState }
                .filter { connectionPurpose == null || it.connectionPurpose == connectionPurpose }
                .toList().size
    }

    /**
     * True in either state, because entries exist from addConnection until they are freed.
     */
    override fun isConnectingOrConnected(mac: String): Boolean {
        return connectedDevices.containsKey(mac)
    }

    override fun killAllConnections() {
        BleLogger.d(TAG, "Killing all BLE connections")

        //kill all the connections
        val it = connectedDevices.values.iterator()
        // CONNECTING entries are removed during this loop, which the concurrent map's iterator
        // tolerates without throwing.
        while (it.hasNext()) {
            disconnect(it.next())
        }

        //clear all remaining connections
        connectedDevices.keys.toList().forEach { remove(it) }
    }

    /**
     * CONNECTED entries stay in the map until the ACL broadcast or the deviceDisconnected timer
     * frees them.
     */
    private fun disconnect(connectedDevice: BluetoothGattDecorator) {
        // Now disconnect
        disconnect(connectedDevice.bluetoothGatt)

        // A device still in CONNECTING state is removed manually.
        if (connectedDevice.connectionState === ConnectionState.CONNECTING) {
            remove(connectedDevice.bluetoothGatt.device.address)
        }
    }

    /**
     * Differs from freeDevice only by cancelling the pending timer first; the timer itself calls
     * freeDevice directly.
     */
    private fun remove(mac: String) {
        BleLogger.d(TAG, "Removing device from connected: $mac")

        // Dispose the pending delayed removal
        connectedDevices[mac]?.removeDisposable?.dispose()

        freeDevice(mac)
    }

    private fun freeDevice(mac: String) {
        // The GATT is closed before the entry is removed, because the lookup needs the entry.
        connectedDevices[mac]?.bluetoothGatt?.close()

        connectedDevices.remove(mac)

        disposeBag.dispose(mac)
    }

    override fun disconnect(mac: String) {
        BleLogger.d(TAG, "Disconnecting device from outside connection: $mac")

        // An unknown MAC is a no-op.
        val connectedDevice = connectedDevices[mac] ?: return

        disconnect(connectedDevice)
    }

    /**
     * For an unknown MAC nothing is scheduled; otherwise freeDevice runs after the timeout unless
     * remove disposes it first.
     */
    override fun deviceDisconnected(mac: String) {
        connectedDevices[mac]?.let {
            // Free the device after a timeout, unless it is removed earlier.
            it.removeDisposable = Single.fromCallable { freeDevice(mac) }
                    .delaySubscription(REMOVED_DETECTION_TIMEOUT, TimeUnit.SECONDS)
                    .subscribe(
                            {
                                // Reaching this callback means the timer fired, so no broadcast
                                // freed the device in time.
                                BleLogger.e(TAG, "Device disconnection was not detected for $REMOVED_DETECTION_TIMEOUT" +
                                        "s, so it was removed without detection.")
                            },
                            {
                                BleLogger.e(TAG, it)
                            }
                    )
        }
    }

    /**
     * A DeadObjectException from the Bluetooth service is swallowed, so callers still go on to
     * close and remove the entry.
     */
    @SuppressLint("MissingPermission")
    private fun disconnect(bluetoothGatt: BluetoothGatt) {
        try {
            bluetoothGatt.disconnect()
        } catch (e: DeadObjectException) {
        }
    }

    enum class ConnectionState {
        CONNECTING, CONNECTED
    }

}
