/*
 * Creates the SDK's mediator inside a Robolectric test and drives it on virtual time. start() must
 * run first: it installs the BouncyCastle provider and points every RxJava and RxAndroid scheduler
 * at one TestScheduler. It then grants the Bluetooth and location permissions, enables the shadow
 * adapter, builds an in-memory Room database and creates the mediator over it, in that order.
 * Tests move time only through run(), which advances the shared clock and drains the main looper
 * together. stop() must follow each test, because the scheduler hooks are process-wide and would
 * otherwise leak into later tests.
 */
package cz.ixnenia.android.bleReliable

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanSettings
import android.os.Looper
import androidx.room.Room
import com.nn.datastore.database.LibDatabase
import com.nn.datastore.database.accessLog.repository.ProdAccessLogRepository
import com.nn.datastore.database.btDevice.repository.ProdBtDeviceRepository
import com.nn.datastore.database.location.repository.ProdLocationRepository
import com.nn.datastore.database.site.repository.ProdSiteRepository
import cz.ixnenia.android.bleReliable.facade.IAppStateMonitor
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.bleReliable.standin.StandInDoorReader
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Security
import java.util.concurrent.TimeUnit

/**
 * Builds the SDK as the app does (IBleMediator.createInstance with the datastore repositories over an
 * in-memory database) on a granted, enabled Bluetooth adapter, with every Rx scheduler on one virtual clock.
 */
class BleRig {
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The one clock behind every scheduler hook; nothing scheduled on it runs until run() advances
     * or triggers it.
     */
    private val clock = TestScheduler()
    /**
     * Set only by start(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var db: LibDatabase
    lateinit var mediator: IBleMediator
    /**
     * Read on every shouldOpenDoors call rather than captured by start(), so a test can change it
     * while the mediator is running.
     */
    var openDoors = false

    /**
     * Each call builds a StandInDoorReader with a fixed name and location id for the given MAC and
     * PIN, calls install() on it and returns that call's result.
     */
    fun reader(mac: String = "C0:FF:EE:00:00:01", pin: String = "1234") =
        StandInDoorReader(app, mac, "Front door", "location-4711", pin).install()

    fun start(): IBleMediator {
        // Adds the provider only when none named "BC" is registered, so a second start() in the
        // same process does not add a duplicate.
        if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        // Every handler returns the same clock, so work sent to any scheduler interleaves on one
        // virtual timeline instead of real threads.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { clock }
        RxJavaPlugins.setNewThreadSchedulerHandler { clock }
        RxJavaPlugins.setSingleSchedulerHandler { clock }
        RxAndroidPlugins.setMainThreadSchedulerHandler { clock }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Both executors run their work inline, so Room queries finish on the calling thread
        // inside a clock step; allowMainThreadQueries keeps Room from rejecting that.
        db = Room.inMemoryDatabaseBuilder(app, LibDatabase::class.java).allowMainThreadQueries()
            .setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()
        val settings = object : IBleSettings {
            override val appVersion = "1.0"
            override val appId = "app-id"
            override fun shouldOpenDoors(deviceName: String) = openDoors
            override fun pairingAvailable() = true
            override val scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY
            override val autoConnect = false
        }
        val monitor = object : IAppStateMonitor { override val isAppOnBackground = false }
        // Created last, once schedulers, permissions, adapter and database are all in place.
        mediator = IBleMediator.createInstance(app, settings, monitor,
            ProdLocationRepository(db.locationDao(), db.btDeviceDao()), ProdBtDeviceRepository(db.btDeviceDao()),
            ProdAccessLogRepository(db.accessLogDao()), ProdSiteRepository(db.siteDao()))
        return mediator
    }

    /** Lets [ms] of virtual time pass, running the Rx work and the main looper on the way. */
    fun run(ms: Long = 0) {
        // Example: run(250) advances in steps of 100, 100 and 50 ms; run(0) still makes one pass
        // with a zero step and runs whatever is already due.
        var left = ms
        do {
            val step = minOf(left, 100)
            clock.advanceTimeBy(step, TimeUnit.MILLISECONDS)
            // Ten alternating passes per step let work that Rx posts to the looper, or the looper
            // posts back to Rx, run in chains of up to ten hops; longer chains wait for the next
            // step.
            repeat(10) {
                clock.triggerActions()
                shadowOf(Looper.getMainLooper()).idle()
            }
            left -= step
        } while (left > 0)
    }

    fun stop() {
        // Restores the default schedulers; the database is closed only if start() got far enough
        // to build it.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        if (::db.isInitialized) db.close()
    }
}
