/*
 * Runs BLE door openings: openDoor looks up the device's stored location off the main thread,
 * starts an access log, publishes OPENING on nearByDevices, builds an OpenDoorProcess and opens a
 * GATT connection that bleConnectionHolder tracks. Each opening shares one CompositeDisposable and
 * one CompletableSubject across all its callbacks. The caller's stop completable can tear the
 * connection down until the connect callback disposes that subscription and completes the subject,
 * which also ends reconnecting. Disconnect callbacks retry failed connections while allowed,
 * otherwise record ERROR or save the log, and then emit the MAC on disconnectedDevices. Subclasses
 * supply the policy through the abstract members.
 */
package cz.ixnenia.android.ble

import android.content.Context

import com.polidea.rxandroidble2.RxBleClient

import cz.ixnenia.android.ble.process.ConnectCallback
import cz.ixnenia.android.ble.process.DisconnectCallback
import cz.ixnenia.android.ble.process.GattCallback
import cz.ixnenia.android.ble.process.OpenDoorProcess
import cz.ixnenia.android.ble.repository.IDeviceFacade
import cz.ixnenia.android.ble.repository.RepositoryProvider
import cz.ixnenia.android.ble.util.BleUtil
import cz.ixnenia.android.ble.util.OpenDoorFactory
import cz.ixnenia.android.ble.util.PairDeviceUtil

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject

import java.util.Collections
import java.util.HashSet

import kotlin.Pair

import org.joda.time.DateTime

abstract class IBleMediator(internal val context: Context) {

    private val rxBleClient = RxBleClient.create(context);
    /**
     * Declared after rxBleClient because bluetoothStateObservable reads that field during
     * construction; moving this line above it would hit an uninitialized field.
     */
    val bleConnectionHolder = BleConnectionHolder(bluetoothStateObservable());
    val accessLogFacade = RepositoryProvider.provideAccessLogFacade(context);
    /**
     * The managers are built in dependency order: the access log manager feeds the connection
     * manager, which feeds the scanning manager.
     */
    internal val accessLogManager: IAccessLogManager = AccessLogManager(accessLogFacade);
    private val bleConnectionManager: IBleConnectionManager = BleConnectionManager(context, this, bleConnectionHolder, accessLogManager);
    val bleScanningManager: IBleScanningManager = BleScanningManager(context, this, bleConnectionManager);
    val TAG = this::class.java.simpleName;
    val deviceFacade: IDeviceFacade = RepositoryProvider.provideDeviceFacade(context);
    var pinPublishSubject: PublishSubject<Pair<String, String?>> = PublishSubject.create<Pair<String, String?>>();
    var nearByDevices: PublishSubject<DeviceWithState> = PublishSubject.create();
    var disconnectedDevices : PublishSubject<String> = PublishSubject.create();
    /**
     * Holds MACs whose location lookup is still running. It is synchronized because doFinally
     * removes entries on an io thread while openDoor adds them under the object lock.
     */
    private val pendingOpenings: MutableSet<String> = Collections.synchronizedSet(HashSet<String>());

    abstract fun shouldOpenDoors(deviceName: String) : Boolean;

    abstract val scanMode : Int;

    abstract fun restartOfBluetoothNeeded();

    abstract fun pairingAvailable() : Boolean;

    abstract fun sendPinRequest(name: String, address: String, context: Context);

    abstract fun processCommunicationError(errorDetected: Boolean);

    abstract fun rssiDiscovered(rssi: Int);

    /**
     * Maps by constant name, so BleState must declare every state name the client emits; an
     * unknown name makes valueOf throw inside the stream.
     */
    fun bluetoothStateObservable(): Observable<BleState> {
        return rxBleClient.observeStateChanges()
                .map({ bleState -> BleState.valueOf(bleState.name) });
    }

    fun pairDevice(context: Context, pin: String, deviceWithState: DeviceWithState, stopPairingCompletable: Completable) {
        PairDeviceUtil.pairDevice(context, pin, deviceWithState, this, stopPairingCompletable);
    }

    /**
     * Returns true when a lookup was started, not when the door opened. Two quick calls for one
     * MAC give true and then false, because the second add finds the MAC already pending.
     */
    @Synchronized
    fun openDoor(context: Context, deviceWithState: DeviceWithState, stopOpeningCompletable: Completable) : Boolean{
        val mac = deviceWithState.mac;
        // Set.add doubles as the duplicate check, so testing and reserving the MAC is one step; it
        // only runs when no connection is held for the MAC.
        if (!bleConnectionHolder.isConnected(mac) && pendingOpenings.add(mac)) {
            // doFinally releases the reservation on success, error or disposal, so a later call
            // can try again; from then on bleConnectionHolder guards against duplicates.
            deviceFacade.getLocationForDevice(deviceWithState.mac)
                    .subscribeOn(Schedulers.io())
                    .doFinally { pendingOpenings.remove(mac) }
                    .subscribe({ location ->
                        accessLogManager.initAccessLog(mac, deviceWithState.deviceName, DateTime.now(), deviceWithState.deviceConfiguration);
                        val compositeDisposable = CompositeDisposable();
                        // The OPENING state goes on the clone rather than on deviceWithState,
                        // which the callbacks built below still receive.
                        val stateDeviceWithState = deviceWithState.clone();
                        stateDeviceWithState.state = State.OPENING;
                        accessLogManager.addAccessLogEvent(mac, DateTime.now(), State.OPENING);
                        nearByDevices.onNext(stateDeviceWithState);
                        val deviceName = deviceWithState.deviceName;
                        val updatePubKeyCallback = OpenDoorFactory.createUpdatePubKeyCallback(location.location, deviceFacade);
                        val callbackWrapper = OpenDoorFactory.createObtainPinCallbackWrapper(deviceName, mac, context, this);
                        val notificationCallback = OpenDoorFactory.createNotificationCallback(deviceWithState, nearByDevices, accessLogManager);
                        val openDoorProcess = OpenDoorProcess(location.keyId, location.pubKey, location.authId, updatePubKeyCallback, callbackWrapper, notificationCallback);
                        // Completing this subject turns off retries in every DisconnectCallback of
                        // this opening, including ones created later, since a completed subject
                        // signals new subscribers at once.
                        val stopReconnecting = CompletableSubject.create();
                        // When the connection succeeds, disposing compositeDisposable cancels the
                        // stop-opening subscription, so a later stop signal no longer terminates
                        // this connection.
                        val gattCallback = GattCallback(openDoorProcess, disconnectCallback(deviceWithState, openDoorProcess, stopReconnecting, compositeDisposable), object : ConnectCallback {
                            override fun callback() {
                                compositeDisposable.dispose();
                                stopReconnecting.onComplete();
                            }
                        })
                        val bluetoothGatt = BleUtil.connectGatt(context, deviceWithState.mac, gattCallback);
                        // Once registered, isConnected makes openDoor refuse this MAC until a
                        // disconnect path removes it.
                        bleConnectionHolder.addConnection(deviceWithState.mac, bluetoothGatt);

                        // This runs after connectGatt; if the connect callback has already
                        // disposed the composite, add disposes the new subscription immediately.
                        initConnectionTerminations(compositeDisposable, deviceWithState, stopOpeningCompletable, stopReconnecting);
                    }, {
                        throwable ->
                            BleLogger.e(TAG, throwable);
                    }, {});
        } else {
            BleLogger.i(TAG, "Device is already connected, mac: $mac");
            return false;
        }
        return true;
    }

    /**
     * Only a stop signal that arrives before the connect callback disposes the composite leads to
     * termination.
     */
    private fun initConnectionTerminations(compositeDisposable: CompositeDisposable, deviceWithState: DeviceWithState, stopOpeningCompletable: Completable, stopReconnecting: CompletableSubject) {
        compositeDisposable.add(
                stopOpeningCompletable.subscribe({
                    BleLogger.d(TAG, "Terminating opening, callback called.");
                    terminateConnection(deviceWithState, stopReconnecting);
                }, {
                    throwable ->
                        BleLogger.e(TAG, throwable);
                }));
    }

    /**
     * Retries are stopped first so the disconnect triggered on the next line is not turned into a
     * reconnect attempt.
     */
    private fun terminateConnection(deviceWithState: DeviceWithState, stopReconnecting: CompletableSubject) {
        stopReconnecting.onComplete();
        bleConnectionHolder.disconnect(deviceWithState.mac);
        bleConnectionHolder.remove(deviceWithState.mac);
        val stateDeviceWithState = deviceWithState.clone();
        stateDeviceWithState.state = State.CONNECTION_TERMINATED;
        nearByDevices.onNext(stateDeviceWithState);
        disconnectedDevices.onNext(deviceWithState.mac);
    }

    /**
     * Every retry builds a fresh DisconnectCallback and ConnectCallback around the same subject
     * and composite, so one stop or connect signal covers the whole retry chain.
     */
    internal fun disconnectCallback(deviceWithState: DeviceWithState, openDoorProcess: OpenDoorProcess, stopReconnecting: CompletableSubject, compositeDisposable: CompositeDisposable): DisconnectCallback {
        return object : DisconnectCallback {

            /**
             * Starts true, but drops to false at subscription if stopReconnecting has already
             * completed or failed.
             */
            var shouldRetry = true;

            init {
                // once reconnecting is stopped, a failed connection is no longer retried
                stopReconnecting.subscribe({
                    shouldRetry = false;
                }, {throwable -> shouldRetry = false;
                    BleLogger.e(TAG, throwable)
                });
            }

            override fun callback(success: Boolean, communicationError: Boolean) {
                // Runs on every disconnect, before the outcome is checked.
                processCommunicationError(communicationError);
                val mac = deviceWithState.mac;
                val deviceName = deviceWithState.deviceName;
                // A failure retries while shouldRetry holds, a failure without a retry records
                // ERROR, and a success only saves the log.
                if (!success && shouldRetry) {
                    BleLogger.w(this::class.java.simpleName, "Retrying to open device in tap mode: $deviceName");
                    val bluetoothGatt = BleUtil.connectGatt(context, mac, GattCallback(openDoorProcess, disconnectCallback(deviceWithState, openDoorProcess, stopReconnecting, compositeDisposable), object : ConnectCallback {
                        override fun callback() {
                            compositeDisposable.dispose();
                            stopReconnecting.onComplete();
                        }
                    }));
                    bleConnectionHolder.addConnection(mac, bluetoothGatt);
                } else if (!success) {
                    val stateDeviceWithState = deviceWithState.clone();
                    stateDeviceWithState.state = State.ERROR;
                    accessLogManager.addAccessLogEvent(mac, DateTime.now(), State.ERROR);
                    accessLogManager.saveAccessLog(mac, DateTime.now());
                    nearByDevices.onNext(stateDeviceWithState);
                    bleConnectionHolder.remove(mac);
                    disconnectedDevices.onNext(mac);
                } else {
                    accessLogManager.saveAccessLog(mac, DateTime.now());
                    bleConnectionHolder.remove(mac);
                    disconnectedDevices.onNext(mac);
                }
            }

        }
    }


}
