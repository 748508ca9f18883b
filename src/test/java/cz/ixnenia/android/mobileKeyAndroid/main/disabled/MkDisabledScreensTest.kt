/*
 * Covers the screens shown once the app has disabled itself, with the receiving app installed. One
 * test starts after a completed, successful transfer; the other starts for a user with no paired
 * door. Each test seeds preferences through ReturningUser.start, then installs the receiving app
 * into Robolectric's package manager. It then starts MainActivity, waits for the matching disabled
 * fragment and taps the shared action button. Finally it checks which package the started intent
 * targets and that the activity is finishing.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.disabled

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.widget.Button
import android.widget.TextView
import cz.ixnenia.android.mk.transfer.service.R as TransferR
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.testing.ReturningUser
import cz.ixnenia.android.mobileKeyAndroid.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(AppTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class MkDisabledScreensTest {

    /** My2N (the app the data moves to) on the phone, with its launcher activity. */
    private fun installMy2n(app: App) {
        // The launcher intent filter lets a launch intent for this package resolve to the
        // activity; without it the package would be installed but would have nothing to start.
        val my2n = ComponentName("com.nn.my2ncommunicator", "com.nn.my2ncommunicator.MainActivity")
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = my2n.packageName; longVersionCode = 5 })
            addActivityIfNotPresent(my2n)
            addIntentFilterForActivity(my2n, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @Test
    fun afterASuccessfulTransferTheAppShowsItsEndAndItsButtonOpensMy2n() {
        // the door was handed over to My2N: the transfer service marked it successful and completed
        val app = ReturningUser.start { thereWasSuccessfulDataTransfer = true; hasCompletedMkTransferProcess = true }
        installMy2n(app)
        // installMy2n runs before the activity is built, so the screen sees the package as present
        // from its first check.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { app.fragmentManager.currentFragment is MkDisabledSuccessfulTransferFragment }
        val banner = activity.findViewById<TextView>(TransferR.id.mkDisabledBannerText)
        // The banner text is awaited, not asserted, because the fragment can be current before its
        // text is set.
        awaitMain { banner.text.toString() == activity.getString(TransferR.string.transfer_inactive_app_banner) }

        val button = activity.findViewById<Button>(TransferR.id.actionButton)
        // without My2N the same button opens its store page, so its label names neither path
        assertEquals(activity.getString(TransferR.string.transfer_button), button.text.toString())
        button.performClick()
        val launched = shadowOf(activity).nextStartedActivity
        assertEquals("com.nn.my2ncommunicator", launched.component?.packageName)
        // The read uses true as its default, so the check fails if the extra is missing; it passes
        // only if the extra is present and false.
        assertEquals(false, launched.getBooleanExtra("showMkTransferOverlay", true))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutDoorsAndWithMy2nInstalledTheButtonOpensMy2n() {
        // pairedDoor = false leaves no door, so the app lands on MkDisabledNoLocationsFragment
        // instead of the successful-transfer screen.
        val app = ReturningUser.start(pairedDoor = false)
        installMy2n(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { app.fragmentManager.currentFragment is MkDisabledNoLocationsFragment }
        val button = activity.findViewById<Button>(TransferR.id.actionButton)
        // The label is awaited because it may be set after the fragment shows; with the app
        // installed, the button offers to open it and not its store page.
        awaitMain { button.text.toString() == activity.getString(TransferR.string.transfer_open_My2N) }

        button.performClick()
        // Unlike the successful-transfer case, only the target package is checked here, not the
        // overlay extra.
        assertEquals("com.nn.my2ncommunicator", shadowOf(activity).nextStartedActivity.component?.packageName)
        assertTrue(activity.isFinishing)
    }
}
