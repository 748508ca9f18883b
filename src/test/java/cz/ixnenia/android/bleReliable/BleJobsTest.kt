/*
 * Robolectric tests of the BLE door-opening SDK, driven through IBleMediator against door readers
 * created by BleRig. Each test starts the mediator with rig.start() and creates readers with
 * rig.reader(). It then advances time with rig.run(ms) so that scans, connections and timers fire.
 * The helpers pair a reader with a PIN and open a paired door. Tests check reader requests and
 * openings, emitted states, stored locations, devices and logs, proximity and battery-saving
 * scanning, and Bluetooth toggling. tearDown stops the rig and restores Build.VERSION.SDK_INT,
 * which one test overrides.
 */
package cz.ixnenia.android.bleReliable

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import com.nn.datastore.database.accessLog.repository.ProdAccessLogRepository
import com.nn.datastore.database.btDevice.repository.ProdBtDeviceRepository
import cz.ixnenia.android.bleReliable.facade.BleState
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.StartOpeningResult
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.bleReliable.shared.repository.AccessLogTransferFacadeInternal
import cz.ixnenia.android.bleReliable.standin.StandInDoorReader
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.observers.TestObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class BleJobsTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own rig.
     */
    private val rig = BleRig()
    /**
     * The SDK level is saved before any test changes it.
     */
    private val sdk = Build.VERSION.SDK_INT

    @After
    fun tearDown() {
        rig.stop()
        // Restores the static field so the Android 13 override does not reach later tests.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }

    /**
     * Test observer of the states emitted for one MAC among the nearby devices.
     */
    private fun IBleMediator.states(mac: String) = nearByDevices.filter { it.mac == mac }.map { it.state }.test()

    private fun IBleMediator.pair(reader: StandInDoorReader, pin: String) {
        // Pairs as though the user picked the reader while it was ready for pairing, with a 20 s
        // timer and the location name "Home".
        pairDevice(pin, DeviceWithState(reader.mac, reader.name, ProtocolVersion.V2_RELIABLE, State.READY_FOR_PAIRING),
            Completable.timer(20, TimeUnit.SECONDS), Single.just("Home"))
        rig.run(6000) // the connection holder lets a closed connection go after 5 s
    }

    /** The paired reader is scanned (access log pending, connected, tap-ready), then opened by the user. */
    private fun IBleMediator.open(reader: StandInDoorReader): TestObserver<StartOpeningResult> {
        rig.openDoors = true
        bleScanningManager.startScanning()
        rig.run()
        // Scanning was started and given a run first, so this advertisement is seen.
        reader.advertise()
        rig.run(1000)
        // The observer subscribes before the extra second runs, so it catches the opening result.
        return openDoor(reader.mac, Completable.timer(20, TimeUnit.SECONDS)).test().also { rig.run(1000) }
    }

    /**
     * Discovery: a weak signal is ignored, and a reader in pairing is queried once and shown ready
     * for pairing. The reader is dropped after 15 s of silence.
     */
    @Test
    fun scanningFindsTheReaderAndDropsItWhenGone() {
        val mediator = rig.start()
        val reader = rig.reader().apply { inPairing = true }
        // Subscribed before scanning, so every emitted list is recorded.
        val doors = mediator.doorOpeningAggregator.nearbyDoors.test()
        val rssi = mediator.rssiObservable.test()
        mediator.bleScanningManager.startScanning()
        rig.run()
        reader.rssi = -90 // below the validity threshold (-87): not a nearby door
        reader.advertise()
        rig.run(1100)
        // Every list so far is empty, so the -90 packet added no door.
        assertTrue(doors.values().all { it.isEmpty() })
        reader.rssi = -60
        reader.advertise() // unknown reader in pairing: GET_INFO, device saved
        rig.run(6000)
        reader.advertise() // known, no location, in pairing: ready for pairing
        rig.run(1100)
        // A single GET_INFO across both advertisements: the second advertisement did not query
        // again.
        assertEquals(StandInDoorReader.GET_INFO, reader.requests.single())
        assertEquals(State.READY_FOR_PAIRING, doors.values().last().single { it.mac == reader.mac }.state)
        // The RSSI stream reports -60, the value of the last packet.
        assertEquals(-60, rssi.values().last { it.macAddress == reader.mac }.rssi)
        rig.run(16_000) // no advertisement for more than 15 s
        assertTrue(doors.values().last().isEmpty())
    }

    /**
     * A wrong PIN stores nothing; the right PIN stores a location and the device.
     */
    @Test
    fun pairingSavesLocationAndDeviceWithTheRightPinOnly() {
        val mediator = rig.start()
        val reader = rig.reader()
        val states = mediator.states(reader.mac)
        // The reader accepts 1234 (paired below), so 0000 fails.
        mediator.pair(reader, "0000")
        assertEquals(State.PAIRING_INVALID_PIN, states.values().last())
        mediator.deviceFacade.getLocationForDevice(reader.mac).test().assertNoValues()
        mediator.pair(reader, "1234")
        assertEquals(State.PAIRING_SUCCESSFUL, states.values().last())
        val location = mediator.deviceFacade.getLocationForDevice(reader.mac).test().values().single()
        // The location id comes from the reader, and the name comes from the Single passed by
        // pair().
        assertEquals(listOf("location-4711", "Home"), listOf(location.locationId, location.name))
        val device = mediator.deviceFacade.getDevice(reader.mac).test().values().single()
        assertEquals(listOf("Front door", "location-4711"), listOf(device.name, device.location))
    }

    @Test
    fun openingAPairedDoorIdentifiesAndLogsTheAccess() {
        val mediator = rig.start()
        val reader = rig.reader()
        mediator.pair(reader, "1234")
        val states = mediator.states(reader.mac)
        // After the start, the last four requests are, in order: secure start, credentials, phone
        // info and identify.
        mediator.open(reader).assertValue(StartOpeningResult.STARTED_OPENING)
        assertEquals(listOf(StandInDoorReader.START_SECURE, StandInDoorReader.CREDENTIALS_INFO, StandInDoorReader.PHONE_INFO,
            StandInDoorReader.IDENTIFY), reader.requests.takeLast(4))
        assertEquals(1, reader.doorOpenings)
        assertTrue(states.values().contains(State.DOOR_OPENED))
        // Exactly one access log entry, successful and DOOR_OPENED, for this reader.
        val log = mediator.accessLogFacade.getAccessLogs().test().values().last().single()
        assertEquals(listOf<Any>(reader.mac, true, State.DOOR_OPENED), listOf(log.mac, log.success, log.state))
    }

    @Test
    fun readerAskingForPinOpensWithTheRightPinOnly() {
        val mediator = rig.start()
        val reader = rig.reader().apply { pinRequiredToOpen = true }
        mediator.pair(reader, "1234")
        val states = mediator.states(reader.mac)
        mediator.open(reader)
        assertEquals(State.USE_PIN, states.values().last())
        // With the wrong PIN, INVALID_PIN is emitted and no opening happens.
        mediator.enterPin(reader.mac, "0000")
        rig.run(1000)
        assertTrue(states.values().contains(State.INVALID_PIN))
        assertEquals(0, reader.doorOpenings)
        rig.run(3000) // back to tap-ready; the user taps again
        // A second tap without open(), since scanning is already running.
        mediator.openDoor(reader.mac, Completable.timer(20, TimeUnit.SECONDS)).test()
        rig.run(1000)
        assertEquals(State.USE_PIN, states.values().last())
        mediator.enterPin(reader.mac, "1234")
        rig.run(1000)
        assertEquals(1, reader.doorOpenings)
        assertEquals(State.DOOR_OPENED, states.values().last())
    }

    @Test
    fun proximityModeOpensAtTheThresholdWithoutTap() {
        val mediator = rig.start()
        val reader = rig.reader()
        mediator.pair(reader, "1234")
        mediator.proximityPreferences.isProximityModeEnabled = true // default threshold -42
        mediator.bleScanningManager.startScanning()
        rig.run()
        // Sends packets at one RSSI and then runs 1 s. With a threshold of -42: three packets at
        // -43 open nothing, one at -42 is too few, and three at -42 open once.
        fun advertise(rssi: Int, packets: Int = 3) = repeat(packets) {
            reader.rssi = rssi
            reader.advertise()
        }.also { rig.run(1000) }
        advertise(-43)
        assertEquals(0, reader.doorOpenings)
        advertise(-42, packets = 1) // one packet is not enough
        assertEquals(0, reader.doorOpenings)
        advertise(-42)
        assertEquals(1, reader.doorOpenings) // one opening per burst
        rig.app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED) // the link is gone, as a phone reports it
            .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(reader.mac))).also { rig.run() }
        advertise(-42) // within THROTTLE_TIME_MS (5 s) of the opening
        assertEquals(1, reader.doorOpenings)
    }

    @Test
    fun batterySavingPausesScanningWhenIdleAndResumesAfterSteps() {
        // An accelerometer registered with the sensor manager, so the SDK finds one to listen to.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val sensors = shadowOf(rig.app.getSystemService(SensorManager::class.java)).apply { addSensor(accelerometer) }
        var sample = 0L
        // 200 samples 20 ms apart (50 Hz, 4 s), with z swinging 9.81 ± 4 at 2 Hz, which makes 8
        // swings.
        fun walk() = repeat(200) { // 4 s at 50 Hz: vertical acceleration swinging around gravity twice a second
            val z = 9.81f + 4 * sin(2 * PI * 2 * sample / 50).toFloat()
            // Timestamps in nanoseconds: sample × 20,000,000 ns gives 20 ms steps.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, z)).setTimestamp(sample++ * 20_000_000L).build())
        }
        val mediator = rig.start()
        // Scanning counts as running while the scanner holds any callback.
        fun scanning() = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isNotEmpty()
        // Battery saving is turned on before scanning starts.
        mediator.bleScanningManager.scanningScheduler.startBatterySaving()
        mediator.bleScanningManager.startScanning()
        rig.run(1000)
        assertTrue(scanning())
        rig.run(60_000) // the phone lies still for the default idle minute
        assertFalse(scanning())
        walk()
        rig.run(7000) // scan starts are kept 6050 ms apart
        assertTrue(scanning())
    }

    @Test
    fun endingBatterySavingWhilePausedResumesScanning() {
        shadowOf(rig.app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val mediator = rig.start()
        fun scanning() = shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isNotEmpty()
        mediator.bleScanningManager.scanningScheduler.startBatterySaving()
        mediator.bleScanningManager.startScanning()
        rig.run(61_000) // paused after the idle minute
        assertFalse(scanning())
        // Ending battery saving while paused is enough, with no motion sent.
        mediator.bleScanningManager.scanningScheduler.stopBatterySaving()
        rig.run(7000)
        assertTrue(scanning())
    }

    /**
     * A result with no manufacturer data must not stop scanning; a reader that advertises later is
     * still handled.
     */
    @Test
    fun aResultWithoutManufacturerDataLeavesScanningRunning() {
        val mediator = rig.start()
        val reader = rig.reader().apply { inPairing = true }
        mediator.bleScanningManager.startScanning()
        rig.run()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Result from another address, with RSSI -60 and a record that carries no manufacturer
        // data.
        val flagsOnly = ScanResult(adapter.getRemoteDevice("C0:FF:EE:00:00:02"), ScanRecord.parseFromBytes(byteArrayOf(2, 1, 6)), -60, 0)
        // toList() copies the callbacks first, so a callback that unregisters during delivery does
        // not disturb the loop.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.toList().forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, flagsOnly) }
        rig.run(1100)
        reader.advertise() // unknown reader in pairing: GET_INFO
        rig.run(6000)
        // The reader was queried once, after the bad result.
        assertEquals(listOf(StandInDoorReader.GET_INFO), reader.requests)
    }

    @Test
    fun android13ConnectionErrorsAreReportedAfterThreeFailuresOfOneReader() {
        // Reports Android 13 (TIRAMISU) to the SDK; tearDown restores the real level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.TIRAMISU)
        val mediator = rig.start()
        // The reader is in pairing but refuses connections.
        val reader = rig.reader().apply { inPairing = true; acceptsConnections = false }
        val errors = mediator.bleErrorManager.android13ErrorDetectedObservable.test()
        mediator.bleScanningManager.startScanning()
        rig.run()
        // No error before each of the first three rounds; exactly one after the third.
        repeat(3) {
            errors.assertNoValues()
            reader.advertise() // the SDK connects; the link never comes up and the reader goes away
            rig.run(16_000)
        }
        errors.assertValueCount(1)
    }

    @Test
    fun accessLogTransferExportsAndImportsTheLogs() {
        val mediator = rig.start()
        val reader = rig.reader()
        mediator.pair(reader, "1234")
        mediator.open(reader)
        // Built over the rig's database DAOs, so it sees the log written by open().
        val transfer = AccessLogTransferFacadeInternal(ProdAccessLogRepository(rig.db.accessLogDao()), ProdBtDeviceRepository(rig.db.btDeviceDao()))
        val exported = transfer.exportAccessLogs().test().values().last()
        // single() requires exactly one log, the one from the opening.
        val (log, events) = exported.entries.single()
        assertEquals(reader.mac, log.mac)
        assertTrue(events.isNotEmpty())
        // Importing the exported log back leaves two entries in the export.
        transfer.importAccessLog(log, events).test().assertComplete()
        assertEquals(2, transfer.exportAccessLogs().test().values().last().size)
    }

    @Test
    fun stoppedScanningStaysStoppedWhenBluetoothIsToggledAndStartsAgainOnStart() {
        val mediator = rig.start()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        fun scanning() = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isNotEmpty()
        // Subscribed before scanning, so every Bluetooth state is recorded.
        val bleStates = mediator.bluetoothStateObservable().test()
        mediator.bleScanningManager.startScanning()
        rig.run(1000)
        assertTrue(scanning())
        mediator.bleScanningManager.stopScanning()
        rig.run()
        assertFalse(scanning())
        shadowOf(adapter).setEnabled(false) // the user switches Bluetooth off and on again
        rig.app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)).also { rig.run() }
        shadowOf(adapter).setEnabled(true)
        rig.app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)).also { rig.run(7000) }
        // READY, then off, then READY again; scanning stays stopped, and isScanningActive is
        // false.
        assertEquals(listOf(BleState.READY, BleState.BLUETOOTH_NOT_ENABLED, BleState.READY), bleStates.values())
        assertFalse(scanning())
        assertFalse(mediator.bleScanningManager.isScanningActive)
        // An explicit start after the toggle brings scanning back.
        mediator.bleScanningManager.startScanning()
        rig.run(7000)
        assertTrue(scanning())
    }
}
