/*
 * Drives the paired-devices screens end to end for a returning user with one door: from Home
 * through the drawer to the list, then into the door's detail, its switches, the rename dialog and
 * finally forgetting the door. Each step acts on views by their shown text through the screen
 * helpers. It then polls the stored device through door() until the change is persisted, so the
 * test checks both what the UI shows and what the bleMediator's device facade holds. The class
 * runs with LazyApplication ON, as startOnHome's returning-user state expects.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices

import android.widget.Button
import android.widget.EditText
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.testing.ReturningUser.DOOR_MAC
import cz.ixnenia.android.mobileKeyAndroid.testing.ReturningUser.DOOR_NAME
import cz.ixnenia.android.mobileKeyAndroid.main.app
import cz.ixnenia.android.mobileKeyAndroid.main.devices.detail.DeviceDetailFragment
import cz.ixnenia.android.mobileKeyAndroid.main.drawer
import cz.ixnenia.android.mobileKeyAndroid.main.row
import cz.ixnenia.android.mobileKeyAndroid.main.startOnHome
import cz.ixnenia.android.mobileKeyAndroid.main.tap
import cz.ixnenia.android.mobileKeyAndroid.main.await
import org.junit.Assert.assertFalse
import androidx.appcompat.app.AlertDialog
import cz.ixnenia.android.mobileKeyAndroid.main.withText
import org.junit.After
import org.junit.Test
import com.google.firebase.FirebaseApp
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class PairedDevicesTest {

    // a door keeps the transfer's Remote Config listener on the process-wide FirebaseApp: the next test's App must not meet it
    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    /**
     * Reads the door straight from the device store and blocks until it has it. The awaits below
     * poll this, so each switch's write is seen when it lands and not at the tap. The final await
     * expects this to be null once the door is forgotten.
     */
    private fun door() = app().bleMediator.deviceFacade.getDevice(DOOR_MAC).blockingGet()

    @Test
    fun pairedDoorOpensItsDetailWhoseRowsChangeAndRenameIt() {
        val activity = startOnHome().get()
        activity.drawer(R.id.menu_paired_devices)
        await { app().fragmentManager.currentFragment is PairedDevicesFragment }
        val list = activity.findViewById<android.view.View>(R.id.recyclerView)
        // Waits until the door's MAC shows in the list before tapping its name, so the list is
        // known to hold this door.
        list.row(DOOR_MAC)
        list.tap(DOOR_NAME)
        await { app().fragmentManager.currentFragment is DeviceDetailFragment }
        val form = activity.findViewById<android.view.View>(R.id.formWrapper)

        // the switches store the door's settings
        form.tap(activity.getString(R.string.device_activated))
        await { !door().activated }
        form.tap(activity.getString(R.string.bluetooth_devices_touch_mode))
        await { door().touchDisabled }
        form.tap(activity.getString(R.string.dynamic_rssi_threshold))
        await { !door().dynamicRssiThreshold }
        // The RSSI threshold row shows the stored number as text; finding a row with that text
        // checks that the form renders the door's current value.
        form.row(door().rssiThreashold.toString())

        // the name row renames it through the dialog; the row and the list show the new name
        form.tap(activity.getString(R.string.name))
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.inputElement)
        val confirm = dialog.findViewById<Button>(R.id.confirm)
        // Two spaces are blank, so the confirm button must stay disabled.
        input.setText("  ")
        assertFalse(confirm.isEnabled) // a blank name is refused
        input.setText("Back door")
        confirm.performClick()
        await { door().name == "Back door" }
        form.row("Back door")
        // Reopens the list and the detail through the new name, which checks that the list was
        // refreshed after the rename.
        activity.drawer(R.id.menu_paired_devices)
        activity.findViewById<android.view.View>(R.id.recyclerView).tap("Back door")
        await { app().fragmentManager.currentFragment is DeviceDetailFragment }

        // forgetting it, confirmed, deletes it and goes back to the (empty) list
        activity.findViewById<android.view.View>(R.id.formWrapper).tap(activity.getString(R.string.forget_device))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Both conditions must hold at once: the screen is back on the list and the store no
        // longer has the door.
        await { app().fragmentManager.currentFragment is PairedDevicesFragment && door() == null }
        // The list's items may update after the fragment switch, so the old name's disappearance
        // is awaited and not asserted.
        await { activity.findViewById<android.view.View>(R.id.recyclerView).withText("Back door").isEmpty() }
    }
}
