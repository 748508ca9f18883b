/*
 * Checks the transfer service's AIDL surface as a client in another process sees it. Every call
 * and callback passes through RemoteBinder, so arguments and emissions are parcelled and rebuilt,
 * not handed over by reference. bind() creates the service with Robolectric and injects by hand a
 * MkTransferServiceController built from MkTransferTestGraph and three replaceable stream use
 * cases, then returns a proxy over the service's binder. Between queries the tests change
 * graph.prefs, graph flags and the notification channels, and they compare the ordered lists that
 * Received and Answer collect.
 */
package cz.ixnenia.android.mk.transfer

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.nn.datastore.database.accessLog.repository.ProdAccessLogRepository
import com.nn.datastore.database.btDevice.repository.ProdBtDeviceRepository
import cz.ixnenia.android.bleReliable.BleRig
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.bleReliable.shared.repository.AccessLogTransferFacadeInternal
import cz.ixnenia.android.mk.transfer.service.MkTransferService
import cz.ixnenia.android.mk.transfer.service.MkTransferServiceController
import cz.ixnenia.android.mk.transfer.service.MkTransferService_MembersInjector
import cz.ixnenia.android.mk.transfer.service.core.MkTransferServiceInterface
import cz.ixnenia.android.mk.transfer.service.core.callback.Emission
import cz.ixnenia.android.mk.transfer.service.core.callback.ObservableCallback
import cz.ixnenia.android.mk.transfer.service.core.callback.SingleCallback
import cz.ixnenia.android.mk.transfer.service.core.data.MkDataTransferStatus
import cz.ixnenia.android.mk.transfer.service.core.data.MkDataTransferStatus.DATA_TRANSFER_STARTED_BY_USER
import cz.ixnenia.android.mk.transfer.service.core.data.MkDataTransferStatus.NO_DATA_TRANSFER_NEEDED
import cz.ixnenia.android.mk.transfer.service.core.data.MkDataTransferStatus.READY_FOR_TRANSFER_USER_NOTIFIED
import cz.ixnenia.android.mk.transfer.service.core.data.MkDataTransferStatus.READY_FOR_TRANSFER_USER_NOT_NOTIFIED
import cz.ixnenia.android.mk.transfer.service.core.data.emission.AccessLogEmission
import cz.ixnenia.android.mk.transfer.service.core.data.emission.DeviceEmission
import cz.ixnenia.android.mk.transfer.service.core.data.emission.LocationEmission
import cz.ixnenia.android.mk.transfer.service.core.data.emission.SettingsEmission
import cz.ixnenia.android.mk.transfer.service.core.data.emission.access.AccessLogEvent
import cz.ixnenia.android.mk.transfer.service.core.data.emission.access.OpeningData
import cz.ixnenia.android.mk.transfer.service.core.data.emission.access.OpeningType
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.AlgorithmSettings
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.ProtocolInfo
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.RssiInfo
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.RssiThreshold
import cz.ixnenia.android.mk.transfer.uc.service.GetAllBleLocationsHandler
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableAccessHistoryHandler
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableAccessHistoryUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableDevicesHandler
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableDevicesUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableLocationsHandler
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableLocationsUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/** The bound service as the other app (com.nn.my2ncommunicator) calls it: from another process, through Binder proxies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // mk.transfer joined by MkTransferTestGraph, without the app's start-up
class MkTransferServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The graph's clock is fixed at this instant, so consent ages computed from now here match
     * what the service computes.
     */
    private val now = Instant.parse("2026-03-02T12:00:00Z")
    /**
     * JUnit creates a new test instance for each test method, so every test starts with fresh
     * prefs, an empty displayed list and a new remote config.
     */
    private val graph = MkTransferTestGraph(context, now)
    /**
     * Shared by device and accessLog, so both emissions carry the same nested protocol data
     * through the parcel.
     */
    private val protocol = ProtocolInfo(false, true, AlgorithmSettings.DYNAMIC, RssiInfo(-90, -40, -61.5, 3.2, RssiThreshold(-42, true), true), 3, 0.4, 1.5)
    private val location = LocationEmission(7, "loc-7", byteArrayOf(1), byteArrayOf(2, 3), byteArrayOf(4))
    private val device = DeviceEmission("Door", "AA:BB:CC:DD:EE:FF", 7, "loc-7", "2.1", 513, true, false, protocol)
    private val accessLog = AccessLogEmission(5, "Door", "AA:BB:CC:DD:EE:FF",
        OpeningData(1, 2, 3, 4, "m", true, false, true, OpeningType.TAP), protocol, "OPENED", listOf(AccessLogEvent(1, 2, "S")))
    private val settings = SettingsEmission(true, false, "nfc-1", true)
    /**
     * The default lambdas in bind read this field each time the use case is called, not at bind
     * time. Reassigning it after bind therefore changes what the next transfer streams; the
     * failure test relies on this.
     */
    private var accessLogs: Observable<AccessLogEmission> = Observable.just(accessLog)
    private var locations: Observable<LocationEmission> = Observable.just(location)

    /** A binder as another process holds it: no local interface, so every call is parcelled through transact. */
    private class RemoteBinder(private val local: IBinder) : Binder() {
        // asInterface takes the local object when queryLocalInterface returns one. Returning null
        // makes it build the generated Proxy, which marshals every call into a Parcel.
        override fun queryLocalInterface(descriptor: String): IInterface? = null
        // Hands the proxy's parcel to the real binder's transact. The Stub there unmarshals and
        // answers exactly as it would for a caller in another process, and its reply parcel
        // returns to the proxy.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = local.transact(code, data, reply, flags)
    }

    /**
     * Keeps everything it receives in arrival order, as payloads, "complete" or "error <code>", so
     * one list equality checks both content and sequence.
     */
    private class Received : ObservableCallback.Stub() {
        val items = mutableListOf<Any>()
        /**
         * invoke() yields the value the emission carried, which the assertions compare with the
         * emitted object.
         */
        override fun onEmission(emission: Emission<*>) { items += emission.invoke() }
        override fun onComplete() { items += "complete" }
        override fun onError(errorCode: Int) { items += "error $errorCode" }
    }

    /**
     * The single-answer counterpart of Received, with the same recording format.
     */
    private class Answer : SingleCallback.Stub() {
        val items = mutableListOf<Any>()
        override fun onSuccess(emission: Emission<*>) { items += emission.invoke() }
        override fun onError(errorCode: Int) { items += "error $errorCode" }
    }

    /**
     * Runs before each test and installs WorkManager's test instance with a synchronous executor.
     * Any WorkManager.getInstance call reached by the code under test then finds it initialised
     * and runs work on the calling thread.
     */
    @Before fun workManager() =
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

    /** Binds the service; the Hilt_ base injects from the app's component, which comes with the app part: injected here as it would. */
    private fun bind(
        locations: GetTransferableLocationsUseCase = fake { _, _ -> this.locations },
        devices: GetTransferableDevicesUseCase = fake { _, _ -> Observable.just(device) },
        accessLogs: GetTransferableAccessHistoryUseCase = fake { _, _ -> this.accessLogs },
    ): MkTransferServiceInterface {
        // get() returns the service without running onCreate, so the Hilt base never injects. All
        // three MembersInjector calls below must fill the fields before onBind.
        val service = Robolectric.buildService(MkTransferService::class.java).get()
        MkTransferService_MembersInjector.injectLogger(service, graph.logger)
        // Every call on this interface answers null, so recording a non-fatal exception does
        // nothing here.
        MkTransferService_MembersInjector.injectRecordNonFatalMkTransferExceptionOnFirebaseUseCase(service, fake())
        // The positional arguments follow the controller's constructor. The three stream use cases
        // come from bind's parameters, and settings always emits the single settings value. The
        // remote-start recorder writes its first call argument into prefs.startedRemotelyAt, which
        // the consent test reads back. Consent validity is judged on graph.async and its fixed
        // clock.
        MkTransferService_MembersInjector.injectServiceController(service, MkTransferServiceController(
            graph.logger, graph.analytics, graph.hasCompleted, graph.proactivelyDisableSelf, graph.areNotificationsEnabled,
            locations, devices, fake { _, _ -> Observable.just(settings) }, accessLogs, graph.startedLocally, DI.provideIsUserConsentGrantedAtTimestampStillValidUseCase(graph.async),
            fake { _, a -> Completable.fromAction { graph.prefs.startedRemotelyAt = a[0] as OffsetDateTime } },
            graph.hideAllNotifications, graph.areThereNoLocationsAndNoNfcData,
        ))
        // Wrapping the real binder in RemoteBinder makes the returned interface marshal every
        // call, as a client in another process would.
        val proxy = MkTransferServiceInterface.Stub.asInterface(RemoteBinder(service.onBind(Intent())))
        // Confirms asInterface built a Proxy rather than returning the local binder; otherwise the
        // tests would bypass parcelling.
        assertNotSame(service.onBind(Intent()), proxy)
        return proxy
    }

    /**
     * Exercises only the callback Stubs, both ways through a binder, with no service involved.
     */
    @Test fun callbacksCarryEmissionsThroughABinder() {
        val answer = Answer()
        SingleCallback.Stub.asInterface(RemoteBinder(answer)).run {
            onSuccess(Emission(MkDataTransferStatus::class.java, READY_FOR_TRANSFER_USER_NOTIFIED))
            onError(-1)
        }
        // Both calls were recorded, in call order, with the enum rebuilt from the parcel equal to
        // the one sent.
        assertEquals(listOf(READY_FOR_TRANSFER_USER_NOTIFIED, "error -1"), answer.items)

        val received = Received()
        ObservableCallback.Stub.asInterface(RemoteBinder(received)).run {
            onEmission(Emission(Parcelable::class.java, device))
            onComplete()
        }
        assertEquals(listOf(device, "complete"), received.items)
        // assertEquals above shows the content survived; assertNotSame shows the object was
        // recreated on the receiving side.
        assertNotSame(device, received.items[0]) // unparcelled, not handed over
    }

    @Test fun consentQueryAnswersEachStatusByItsRule() {
        val service = bind()
        // Each query uses a new Answer, and single() fails unless exactly one answer has arrived
        // by the time the call returns. That timing holds because the binder path is synchronous
        // here and graph.async runs on the trampoline scheduler. The default consent timestamp is
        // 0.
        fun status(consentEpochMs: Long = 0): Any =
            Answer().also { service.isUserConsentForDataTransferRequired(consentEpochMs, SingleCallback.Stub.asInterface(RemoteBinder(it))) }.items.single()

        // With no notification channel and no consent yet, the user counts as not notified.
        assertEquals(READY_FOR_TRANSFER_USER_NOT_NOTIFIED, status())
        // Once a channel with this id exists, the same query answers NOTIFIED, so the answer turns
        // on that channel being present.
        context.getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(NotificationChannel("MK_TRANSFER_CHANNEL_ID", "MK Transfer", NotificationManager.IMPORTANCE_DEFAULT))
        assertEquals(READY_FOR_TRANSFER_USER_NOTIFIED, status())
        // Consent given in the other app less than two hours ago: the transfer starts, and the start is recorded.
        assertEquals(READY_FOR_TRANSFER_USER_NOTIFIED, status(now.minusSeconds(7_200).toEpochMilli()))
        // Consent 7 000 s old is inside the window, so the transfer starts.
        assertEquals(DATA_TRANSFER_STARTED_BY_USER, status(now.minusSeconds(7_000).toEpochMilli()))
        // The recorded remote start equals the consent time that was passed in, not the current
        // time.
        assertEquals(now.minusSeconds(7_000), graph.prefs.startedRemotelyAt!!.toInstant())
        // Consent given in this app.
        graph.prefs.startedLocallyAt = OffsetDateTime.ofInstant(now.minusSeconds(600), ZoneId.systemDefault())
        // A local start ten minutes ago starts the transfer even with consent timestamp 0.
        assertEquals(DATA_TRANSFER_STARTED_BY_USER, status())
        // After a completed transfer: again only while data is left.
        graph.prefs.completed = true
        // completed alone does not end the flow, because noLocationsAndNoNfcData is still false.
        assertEquals(DATA_TRANSFER_STARTED_BY_USER, status())
        graph.noLocationsAndNoNfcData = true
        // Only completed together with nothing left to transfer answers NO_DATA_TRANSFER_NEEDED.
        assertEquals(NO_DATA_TRANSFER_NEEDED, status())
    }

    /**
     * Runs the real stream handlers over the mediator and database a BleRig produces, checking
     * order, content and the disabling steps after a successful transfer.
     */
    @Test fun transferStreamsTheStoresThenDisablesTheApp() {
        // The stores: a door paired and opened once through bleReliable (its test rig and stand-in door reader).
        val rig = BleRig()
        // The finally block stops the rig even when an assertion fails.
        try {
            val mediator = rig.start()
            val reader = rig.reader()
            // The steps run in this order (pair, enable opening, scan, advertise, open) so that
            // the mediator and rig.db hold one location, one paired device and one successful
            // opening by the time the service is bound.
            mediator.pairDevice("1234", DeviceWithState(reader.mac, reader.name, ProtocolVersion.V2_RELIABLE, State.READY_FOR_PAIRING),
                Completable.timer(20, TimeUnit.SECONDS), Single.just("Home"))
            rig.run(6000)
            rig.openDoors = true
            mediator.bleScanningManager.startScanning()
            rig.run()
            reader.advertise()
            rig.run(1000)
            mediator.openDoor(reader.mac, Completable.timer(20, TimeUnit.SECONDS)).test()
            rig.run(6000)

            // Replaces the default streams with handlers that read the mediator and the rig's
            // DAOs; settings still come from bind.
            val service = bind(GetTransferableLocationsHandler(graph.logger, GetAllBleLocationsHandler(mediator)),
                GetTransferableDevicesHandler(graph.logger, mediator),
                GetTransferableAccessHistoryHandler(graph.logger,
                    AccessLogTransferFacadeInternal(ProdAccessLogRepository(rig.db.accessLogDao()), ProdBtDeviceRepository(rig.db.btDeviceDao()))))
            val received = Received()
            service.performDataTransfer(ObservableCallback.Stub.asInterface(RemoteBinder(received)))
            rig.run(1000)
            // The first three items are destructured by position, which fixes the order as
            // location, device, then access log.
            val (location, device, accessLog) = received.items
            assertEquals("location-4711", (location as LocationEmission).locationId)
            // The device is linked to the same location id that the location emission reported.
            assertEquals(listOf(reader.mac, "location-4711"), (device as DeviceEmission).let { listOf(it.address, it.locationId) })
            assertEquals(listOf(reader.mac, true), (accessLog as AccessLogEmission).let { listOf(it.deviceAddress, it.openingData.success) })
            // Settings always come after the three stores, followed by completion.
            assertEquals(listOf(settings, "complete"), received.items.drop(3))
            // After a full transfer, the disabling path marks the flow completed and records
            // success.
            assertTrue(graph.prefs.completed && graph.prefs.successfulTransfer)
            // Only the SDK-disabling action was recorded; the "use the other app" action is not
            // reached here.
            assertEquals(listOf("sdk processing disabled"), graph.displayed)
        } finally {
            rig.stop()
        }
    }

    /**
     * Shows the two error rules: a failing access-log stream is left out, while a failing location
     * stream fails the whole transfer.
     */
    @Test fun transferLeavesOutFailingAccessLogsAndAnswersOtherFailuresWithTheErrorCode() {
        val service = bind()
        // Assigned after bind, which still takes effect because the default lambda reads the field
        // when the use case is called.
        accessLogs = Observable.error(IOException("access log store"))
        val withoutLogs = Received().also { service.performDataTransfer(ObservableCallback.Stub.asInterface(RemoteBinder(it))) }
        // The access log is missing, yet the other stores, settings and completion still arrive in
        // order.
        assertEquals(listOf(location, device, settings, "complete"), withoutLogs.items)
        locations = Observable.error(IOException("location store"))
        val failed = Received().also { service.performDataTransfer(ObservableCallback.Stub.asInterface(RemoteBinder(it))) }
        // A failing location stream yields only error code -1, with no partial emissions and no
        // completion.
        assertEquals(listOf("error -1"), failed.items)
    }
}
