package cz.ixnenia.android.mobileKeyAndroid.main

import android.app.Application
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import com.nn.datastore.database.LibDatabase
import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbInDto
import com.nn.datastore.database.accessLog.repository.ProdAccessLogRepository
import com.nn.datastore.database.converter.OpeningType
import com.nn.datastore.database.converter.State
import java.util.Date
import com.nn.datastore.database.btDevice.dto.BtDeviceDbInDto
import com.nn.datastore.database.btDevice.repository.ProdBtDeviceRepository
import com.nn.datastore.database.location.dto.LocationDbInDto
import com.nn.datastore.database.location.repository.ProdLocationRepository
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeFragment
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.migration.KotlinLogUnifyLogger
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer

const val DOOR_MAC = "C0:FF:EE:00:00:01"
const val DOOR_NAME = "Front door"

/**
 * The device of a user who has passed the tutorial, paired one door and opened it twice, as it is before the app starts:
 * App.onCreate reaches Application.onCreate (after Hilt's injection, before its own checks) and finds the
 * tutorial flags in the preferences and the door in the SDK's database file.
 */
@Implements(Application::class)
class ShadowPairedUserApplication : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        Preferences(application).apply { tutorialPassed = true; reliableTutorialPassed = true; touchTutorialPassed = true }
        val db = LibDatabase.create(application, KotlinLogUnifyLogger)
        val locationDbId = ProdLocationRepository(db.locationDao(), db.btDeviceDao())
            .saveLocation(LocationDbInDto(0, "location-4711", "Office", byteArrayOf(1), byteArrayOf(2), byteArrayOf(3)))
            .blockingGet()
        ProdBtDeviceRepository(db.btDeviceDao())
            .saveDevice(BtDeviceDbInDto(locationDbId, "location-4711", DOOR_MAC, DOOR_NAME, "2.1", 7, activated = true, show = true))
            .blockingGet()
        // the door was opened twice: by touch, then by tap
        val logs = ProdAccessLogRepository(db.accessLogDao())
        listOf(OpeningType.TOUCH, OpeningType.TAP).forEachIndexed { i, type ->
            val time = Date(1_700_000_000_000 + i * 60_000L)
            logs.save(AccessLogEntryDbInDto(1, DOOR_MAC, DOOR_NAME, "", time, startOpeningTime = time, endOpeningTime = time,
                success = true, state = State.DOOR_OPENED, openingType = type)).blockingGet()
        }
        db.close()
    }
}

/**
 * Starts the app as the launcher does and waits for Home. Frames run only when the clock is moved: Home's
 * searching spinner animates for ever, and Robolectric's default moves the clock on each frame it asks for.
 */
fun startOnHome(): ActivityController<MainActivity> {
    ShadowChoreographer.setPaused(true)
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    await { app().fragmentManager.currentFragment is HomeFragment }
    return controller
}

/** Runs the main looper a frame at a time (the clock moves 16 ms a step) until [condition] holds, at most 5 s. */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("condition not met in 5 s")
        Thread.sleep(10)
    }
}

fun app() = RuntimeEnvironment.getApplication() as App

/** Taps a drawer item. */
fun MainActivity.drawer(itemId: Int) {
    findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(itemId, 0)
    await { true }
}

/** The views under [this] whose text is [text]. */
fun View.withText(text: String): List<TextView> =
    (if (this is TextView && this.text.toString() == text) listOf(this) else emptyList()) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).withText(text) } } ?: emptyList())

/** The form row (or list item) that shows [label], waiting until it is there. */
fun View.row(label: String): View {
    await { withText(label).isNotEmpty() }
    return withText(label).first().parent as View
}

/** Taps the shown text [label] (or the nearest clickable view around it: its row) and lets the app react. */
fun View.tap(label: String) {
    await { withText(label).any { it.isShown } }
    var view: View = withText(label).first { it.isShown }
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    await { true }
}
