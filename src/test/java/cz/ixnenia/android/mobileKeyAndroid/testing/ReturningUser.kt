// Test helper (not a stand-in): starts the app as a returning user (settings and a paired door, opened twice, on disk
// before App.onCreate).
package cz.ixnenia.android.mobileKeyAndroid.testing

import android.animation.ValueAnimator
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import com.google.firebase.FirebaseApp
import com.nn.datastore.database.LibDatabase
import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbInDto
import com.nn.datastore.database.accessLog.repository.ProdAccessLogRepository
import com.nn.datastore.database.converter.OpeningType
import com.nn.datastore.database.converter.State
import com.nn.datastore.database.btDevice.dto.BtDeviceDbInDto
import com.nn.datastore.database.btDevice.repository.ProdBtDeviceRepository
import com.nn.datastore.database.location.dto.LocationDbInDto
import com.nn.datastore.database.location.repository.ProdLocationRepository
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.migration.KotlinLogUnifyLogger
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * Starts the app over what a user who passed the tutorial and paired a door (and opened it twice) in an earlier run has
 * on disk (the app's settings and its door store). Tests run with @LazyApplication(ON): the state is written when the
 * process has its files but App.onCreate has not run yet (the instrumentation's PRE_ON_CREATE stage).
 */
object ReturningUser {
    const val DOOR_MAC = "C0:FF:EE:00:00:01"
    const val DOOR_NAME = "Front door"

    private var seeding: ApplicationLifecycleCallback? = null

    fun start(pairedDoor: Boolean = true, settings: Preferences.() -> Unit = {}): App {
        // A new process: Firebase keeps its apps in a static map, which would carry an earlier test's app (and its
        // Remote Config connection threads) into this one.
        FirebaseApp.clearInstancesForTest()
        seeding = ApplicationLifecycleCallback { app, stage ->
            if (stage != ApplicationStage.PRE_ON_CREATE) return@ApplicationLifecycleCallback
            Preferences(app).apply {
                init()
                tutorialPassed = true
                reliableTutorialPassed = true
                oldAppDeleted = true
                settings()
            }
            if (pairedDoor) {
                val db = LibDatabase.create(app, KotlinLogUnifyLogger)
                val locationId = ProdLocationRepository(db.locationDao(), db.btDeviceDao())
                    .saveLocation(LocationDbInDto(0, "location-4711", "Home", byteArrayOf(1), ByteArray(65), byteArrayOf(9)))
                    .blockingGet()
                val doorId = ProdBtDeviceRepository(db.btDeviceDao())
                    .saveDevice(BtDeviceDbInDto(locationId, "location-4711", DOOR_MAC, DOOR_NAME, "2.1", 1, activated = true, show = true))
                    .blockingGet()
                // the door was opened twice: by touch, then by tap
                val logs = ProdAccessLogRepository(db.accessLogDao())
                listOf(OpeningType.TOUCH, OpeningType.TAP).forEachIndexed { i, type ->
                    val time = Date(1_700_000_000_000 + i * 60_000L)
                    logs.save(AccessLogEntryDbInDto(doorId, DOOR_MAC, DOOR_NAME, "", time, startOpeningTime = time, endOpeningTime = time,
                        success = true, state = State.DOOR_OPENED, openingType = type)).blockingGet()
                }
                db.close()
            }
        }
        // The monitor holds its callbacks weakly: this object keeps the seeding alive until the app is up.
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(seeding)
        // Animations off (the system's animator duration scale 0): Home's indeterminate progress otherwise keeps
        // Robolectric's frame loop busy for ever.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        return RuntimeEnvironment.getApplication() as App
    }
}
