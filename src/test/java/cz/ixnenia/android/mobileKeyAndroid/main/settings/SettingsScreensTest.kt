/*
 * Walks the settings screens of a running MainActivity under Robolectric with the main package's
 * helpers drawer, tap, row, withText and await. open goes through the drawer to the Settings list
 * and taps one row by its label, then waits for the expected fragment, so each section starts from
 * Settings. The first test switches modes, moves the sensitivity slider, reads About, grants
 * permissions and opens the EULA, checking the stored settings or the views each time. The second
 * works on the access-log list and checks that marking, deleting with undo and deleting everything
 * change the logs the access-log facade returns.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import android.Manifest
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.testing.ReturningUser.DOOR_NAME
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.main.app
import cz.ixnenia.android.mobileKeyAndroid.main.await
import cz.ixnenia.android.mobileKeyAndroid.main.drawer
import cz.ixnenia.android.mobileKeyAndroid.main.row
import cz.ixnenia.android.mobileKeyAndroid.main.withText
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseFragment
import cz.ixnenia.android.mobileKeyAndroid.main.startOnHome
import cz.ixnenia.android.mobileKeyAndroid.main.tap
import cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.accessLog.AccessLogsFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.google.firebase.FirebaseApp
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class SettingsScreensTest {

    // a door keeps the transfer's Remote Config listener on the process-wide FirebaseApp: the next test's App must not meet it
    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    /**
     * Each test assigns this before calling open or reading form or current, since a lateinit
     * property throws if read first.
     */
    private lateinit var activity: MainActivity
    /**
     * Looked up again on every read, so it always gives the form of the screen that is shown now.
     */
    private val form get() = activity.findViewById<View>(R.id.formWrapper)
    /**
     * Read again each time from the app's fragment manager, so the awaits see each change of
     * screen.
     */
    private val current get() = app().fragmentManager.currentFragment

    /**
     * settingsRow is a string resource id, and the row is found by its displayed text.
     */
    private fun open(settingsRow: Int, screen: Class<*>) {
        activity.drawer(R.id.menu_settings)
        await { current is SettingsFragment }
        form.tap(activity.getString(settingsRow))
        await { screen.isInstance(current) }
    }

    @Test
    fun settingsScreensOpenAndTheirRowsChangeWhatTheyShow() {
        // The controller is kept so the activity can be paused and resumed for the permission
        // check below.
        val controller = startOnHome()
        activity = controller.get()
        val ble = app().bleMediator

        // Modes: card mode on (its notice shows, the sensitivity row appears), battery saving on
        open(R.string.modes, ModesFragment::class.java)
        val sensitivity = activity.getString(R.string.card_mode_sensitivity)
        // The sensitivity row stays hidden while card mode is off.
        await { form.row(sensitivity).visibility == View.GONE }
        form.tap(activity.getString(R.string.card_mode))
        // The setting is stored when the row is tapped, before the notice dialog is confirmed.
        assertTrue(ble.proximityPreferences.isProximityModeEnabled)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Once the notice's positive button is pressed, the sensitivity row becomes visible.
        await { form.row(sensitivity).visibility == View.VISIBLE }
        form.tap(activity.getString(R.string.android_save_battery))
        assertTrue(app().preferences.batterySaving)

        // Advanced -> Opening sensitivity: the slider stores the setting and names it
        open(R.string.advanced, AdvancedSettingsFragment::class.java)
        form.tap(activity.getString(R.string.opening_sensitivity))
        await { current is OpeningSensitivityFragment }
        // Setting progress from code calls the slider's change listener, so position 0 stores
        // SECURE and shows the lowest-sensitivity title.
        activity.findViewById<SeekBar>(R.id.slider).progress = 0
        assertEquals(AlgorithmSettings.SECURE, ble.smartAlgorithmPreferences.algorithmSettings)
        assertEquals(activity.getString(R.string.lowest_sensitivity_title),
            activity.findViewById<TextView>(R.id.selectedSensitivity).text.toString())
        // SeekBar clamps progress to its max, so this reaches the last position without the test
        // knowing the max.
        activity.findViewById<SeekBar>(R.id.slider).progress = Int.MAX_VALUE // the far end: the slider's last of three positions
        assertEquals(AlgorithmSettings.ORIGINAL, ble.smartAlgorithmPreferences.algorithmSettings)

        // About: the version, and seven taps on the app id offer the logs to send
        open(R.string.about, AboutFragment::class.java)
        // Only checks that the version text contains this version string.
        assertTrue(activity.findViewById<TextView>(R.id.version).text.contains("3.5.0"))
        val appId = activity.findViewById<TextView>(R.id.appId)
        assertTrue(appId.text.contains(app().preferences.applicationId))
        repeat(7) { appId.performClick() }
        // The log offer appears as a fragment tagged SEND_LOGS in the About screen's parent
        // fragment manager.
        await { current!!.parentFragmentManager.findFragmentByTag("SEND_LOGS") != null }

        // Permissions: nearby devices missing -> an error row and the explanation; granted -> a plain row
        open(R.string.permissions, PermissionsFragment::class.java)
        val message = activity.findViewById<TextView>(R.id.permissionMessage)
        assertEquals(View.VISIBLE, message.visibility)
        assertTrue(message.text.contains(activity.getString(R.string.nearby_devices_description)))
        form.tap(activity.getString(R.string.nearby_devices))
        // The row opens the system app-details settings instead of asking for the permission, and
        // nextStartedActivity returns the intent that was started.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.POST_NOTIFICATIONS)
        // After the grant, the activity goes through pause and resume, and only then must the
        // message disappear.
        controller.pause().resume()
        await { message.visibility == View.GONE }

        // License -> EULA: the agreement is loaded into the web view
        open(R.string.license, LicenseFragment::class.java)
        form.tap(activity.getString(R.string.eula))
        await { current is EulaFragment }
        // Only checks that the web view was asked to load a URL, not what the page contains.
        assertNotNull(shadowOf(activity.findViewById<WebView>(R.id.eula)).lastLoadedUrl)
    }

    @Test
    fun accessLogsListDeleteUndoAndMarkIncorrect() {
        activity = startOnHome().get()
        val facade = app().bleMediator.accessLogFacade
        // Blocks for the first emission of up to 100 logs, so each await reads the stored state
        // again.
        fun logs() = facade.getAccessLogs(100).blockingFirst()
        open(R.string.access_logs, AccessLogsFragment::class.java)
        val list = activity.findViewById<View>(R.id.recyclerView)
        // The list is filled asynchronously, so the test waits until the door's row shows.
        await { list.row(DOOR_NAME).isShown }

        // mark the touch opening as unintended (a tap opening offers no mark)
        list.tap(activity.getString(R.string.flag_as_unintended_opening))
        // Exactly one log may be marked, and it must be the TOUCH opening.
        await { logs().singleOrNull { it.incorrectResult }?.openingType?.name == "TOUCH" }

        // delete one, undo in time: it stays; delete again: it goes
        list.tap(activity.getString(R.string.delete))
        list.tap(activity.getString(R.string.cancel))
        // Two seconds pass, so a delete that the cancel had not undone would have had time to take
        // effect.
        Thread.sleep(2000)
        // Both logs are still there, so the undone delete removed nothing.
        await { logs().size == 2 }
        list.tap(activity.getString(R.string.delete))
        await { logs().size == 1 }

        // delete all, confirmed
        activity.findViewById<View>(R.id.deleteDbButton).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Both the stored logs and the list rows naming the door must be gone.
        await { logs().isEmpty() && list.withText(DOOR_NAME).isEmpty() }
    }
}
