/*
 * Tests several flows: the first start through the tutorial, then drawer and Back navigation, then
 * Home's Bluetooth search and problem states, and finally when Home opens the transfer overlay and
 * the popup that routes to the receiving app. Each test seeds a returning user's preferences with
 * ReturningUser.start, and some also seed Remote Config values with FetchedRemoteConfig.seed. It
 * then builds MainActivity and uses awaitMain to wait for the fragment or view it expects.
 * Transfer state comes from calling startTransferNotificationWork directly, and delayed UI is
 * reached by idling the main looper for 300 ms. The After hook forgets the seeded Remote Config,
 * so no seed carries over into the next test.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.home

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import cz.ixnenia.android.bleReliable.standin.StandInDoorReader
import cz.ixnenia.android.mk.transfer.installMy2n
import cz.ixnenia.android.mk.transfer.presentation.MkTransferOverlayDialogFragment
import cz.ixnenia.android.mk.transfer.presentation.MkTransferRouteToMy2nPopupDialogFragment
import cz.ixnenia.android.mk.transfer.service.KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT
import cz.ixnenia.android.mk.transfer.service.R as TransferR
import cz.ixnenia.android.mk.transfer.startTransferNotificationWork
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevicesFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsFragment
import cz.ixnenia.android.mobileKeyAndroid.main.tutorial.TutorialFragment
import cz.ixnenia.android.mobileKeyAndroid.testing.FetchedRemoteConfig
import cz.ixnenia.android.mobileKeyAndroid.testing.ReturningUser
import cz.ixnenia.android.mobileKeyAndroid.testing.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

@RunWith(AppTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class HomeAndTutorialTest {

    /**
     * Taps the button of the tutorial page that is on screen; a permission it asks for is allowed. No step on this phone
     * has a skip action, so the page shows no Skip.
     */
    private fun MainActivity.passPage(app: App, title: Int) {
        // Looks up the pager's current children and not the adapter, so only pages that the pager
        // has created can be found.
        val pager = findViewById<ViewPager>(R.id.view_pager)
        // Finds the page by its title and not by its position, because ViewPager keeps
        // neighbouring pages as children too. first throws NoSuchElementException if no child
        // shows that title.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title).text == getString(title) }
        assertEquals(View.GONE, page.findViewById<View>(R.id.skipButton).visibility)
        // Remembers the last request made before the tap, so that only requests caused by this tap
        // are answered.
        val before = shadowOf(this).lastRequestedPermission
        page.findViewById<Button>(R.id.button).performClick()
        var answered = before
        // The !== comparison spots a new request object even when it asks for the same
        // permissions. The loop goes on while answering one request leads to another.
        while (shadowOf(this).lastRequestedPermission.let { it != null && it !== answered }) {
            answered = shadowOf(this).lastRequestedPermission
            // The shadow grant makes later permission checks agree with the result delivered
            // below.
            shadowOf(app).grantPermissions(*answered.requestedPermissions)
            // A zeroed IntArray reports every permission as granted, since PERMISSION_GRANTED is
            // 0.
            onRequestPermissionsResult(answered.requestCode, answered.requestedPermissions, IntArray(answered.requestedPermissions.size))
        }
        // Lets the main looper run so the tap's effect, such as moving to the next page, is
        // applied before the next lookup.
        awaitMain { true }
    }

    @Test
    fun tutorialOnFirstStartLandsOnHomeThenTheDrawerNavigatesAndBackReturns() {
        // a user with a door who has not passed the tutorial
        val app = ReturningUser.start { tutorialPassed = false; reliableTutorialPassed = false }
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = first.get()
        awaitMain { app.fragmentManager.currentFragment is TutorialFragment }
        // While the tutorial is up, no observer on the NFC open subject is taken to mean the app's
        // init has not run; after the tutorial the same subject must have observers.
        assertFalse(app.nfcManager.nfcOpenPublishSubject.hasObservers()) // initApp has not run
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer stays locked closed during the tutorial, so the user cannot navigate around
        // it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START))

        // the pages on this phone (API 35, no NFC): Bluetooth, notifications, touch, data collection
        activity.passPage(app, R.string.tutorial_bluetooth_title)
        activity.passPage(app, R.string.ios_notifications_title)
        activity.passPage(app, R.string.tutorial_touch_mode_title)
        activity.passPage(app, R.string.tutorial_data_collection_title)
        awaitMain { app.fragmentManager.currentFragment is HomeFragment }
        assertTrue(app.nfcManager.nfcOpenPublishSubject.hasObservers()) // initApp ran
        assertTrue(app.preferences.reliableTutorialPassed && app.preferences.tutorialPassed)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START))
        // Tears down the first activity, so the next build is a fresh launch over the preferences
        // the tutorial just saved.
        first.pause().stop().destroy()

        // a later start goes straight to Home
        val later = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { app.fragmentManager.currentFragment is HomeFragment }
        val menu = later.findViewById<NavigationView>(R.id.nav_view).menu
        // Both helpers run the looper after acting, so fragment changes are applied before the
        // assertions that follow.
        fun open(item: Int) = menu.performIdentifierAction(item, 0).also { awaitMain { true } }
        fun back() = later.onBackPressedDispatcher.onBackPressed().also { awaitMain { true } }
        open(R.id.menu_paired_devices)
        assertTrue(app.fragmentManager.currentFragment is PairedDevicesFragment)
        back()
        assertTrue(app.fragmentManager.currentFragment is HomeFragment)
        open(R.id.menu_settings)
        assertTrue(app.fragmentManager.currentFragment is SettingsFragment)
        // menu_home switches straight to Home from Settings, without using Back.
        open(R.id.menu_home)
        assertTrue(app.fragmentManager.currentFragment is HomeFragment)
        // Back from Settings returns to Home; from Home it leaves the app
        open(R.id.menu_settings)
        back()
        assertTrue(app.fragmentManager.currentFragment is HomeFragment)
        assertFalse(later.isFinishing)
        // From Home, Back has nothing left to return to, so the activity finishes.
        back()
        assertTrue(later.isFinishing)
    }

    @Test
    fun homeSearchesForThePairedDoorWhichItCannotScanPastTheDeadlineAndShowsBluetoothOffAsAFeatureProblem() {
        val app = ReturningUser.start()
        // With scan permissions granted and the adapter on, the feature-problem panel stays hidden
        // and Home shows its search view.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { app.fragmentManager.currentFragment is HomeFragment }
        val searching = activity.findViewById<View>(R.id.devicesSearching)
        awaitMain { searching.isShown }
        assertFalse(activity.findViewById<View>(R.id.featureProblem).isShown)

        // the paired door advertises nearby: past the deadline (isBeforeDeadline) the app starts no scan, so IBleMediator
        // reports no door and Home keeps searching
        StandInDoorReader(app, ReturningUser.DOOR_MAC, ReturningUser.DOOR_NAME, "location-4711", "1234").install().advertise()
        // Gives the advertising a turn on the main looper before checking that nothing reacted to
        // it.
        awaitMain { true }
        // An empty callback set on the shadow LE scanner shows that no scan was ever started.
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isEmpty())
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertTrue(searching.isShown)

        // Bluetooth goes off: the problem panel replaces the search
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // After the shadow adapter is switched off, the state change is broadcast explicitly so
        // that Home's listener learns of it.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
        awaitMain { activity.findViewById<View>(R.id.featureProblem).isShown }
        assertFalse(searching.isShown)
        assertTrue(activity.findViewById<TextView>(R.id.featureTitle).text.isNotEmpty())
    }

    @Test
    fun transferOverlayOpensByItselfOnceTheBannerTextOpensItAgainAndReadyWithConsentOpensThePopup() {
        // Seeds the minimum version code as 120; installing the app later with versionCode 120
        // meets this value exactly.
        FetchedRemoteConfig.seed(KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT to "120")
        val app = ReturningUser.start()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = first.get()
        awaitMain { app.fragmentManager.currentFragment is HomeFragment }
        val banner = activity.findViewById<View>(R.id.mkTransferBanner)
        // The banner is hidden until the transfer work has run, which is the starting state this
        // test needs.
        assertFalse(banner.isShown)

        // the transfer's notification worker runs (as WorkManager schedules it) and finds My2N not installed
        val work = app.startTransferNotificationWork()
        // The work's completion and the banner's appearance are awaited together, because the
        // banner follows the result.
        awaitMain { work.isDone && banner.isShown }
        // Home opens the overlay by itself; the user closes it
        fun dialog(tag: String) = (app.fragmentManager.currentFragment as HomeFragment).childFragmentManager.findFragmentByTag(tag)
        // The overlay opens after a delay; idling 300 ms moves the looper's clock past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        awaitMain { dialog("MkTransferOverlayDialogFragment") is MkTransferOverlayDialogFragment }
        dialog("MkTransferOverlayDialogFragment")!!.requireView().findViewById<View>(TransferR.id.closeButton).performClick()
        awaitMain { dialog("MkTransferOverlayDialogFragment") == null }
        val text = activity.findViewById<TextView>(R.id.mkTransferBannerText)
        // The banner reads as the deadline text, then one space, then the link text.
        assertEquals(activity.getString(TransferR.string.transfer_banner_main_text_deadline) + " " +
            activity.getString(TransferR.string.transfer_banner_link), text.text.toString())

        // A tap on the banner text opens the overlay again, after the same delay.
        text.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        awaitMain { dialog("MkTransferOverlayDialogFragment") is MkTransferOverlayDialogFragment }

        // Home opened again does not show by itself the overlay the user has seen in this state
        first.pause().stop().destroy()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitMain { again.get().findViewById<View>(R.id.mkTransferBanner).isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(dialog("MkTransferOverlayDialogFragment"))

        // My2N is installed and its user has just consented there (recorded as the transfer service does on My2N's call): the
        // next run finds the transfer ready, and Home opens the popup that routes to My2N by itself
        installMy2n(app, versionCode = 120)
        // The preference stores a time in milliseconds; setting it to now makes the consent count
        // as just given.
        app.preferences.hasManualMkTransferProcedureStartedRemotely = System.currentTimeMillis()
        val ready = app.startTransferNotificationWork()
        // The work is awaited before the activity is rebuilt, so the next start sees the ready
        // state.
        awaitMain { ready.isDone }
        again.pause().stop().destroy()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // dialog() looks up whichever HomeFragment is current, so it finds the Home of the newly
        // built activity.
        awaitMain { dialog("MkTransferRouteToMy2nPopupDialogFragment") is MkTransferRouteToMy2nPopupDialogFragment }
    }

    @Test
    fun transferOverlayDueWhileTheUserLeavesHomeOpensWhenHomeIsBackAndNotOnceHomeIsGone() {
        FetchedRemoteConfig.seed(KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT to "120")
        val app = ReturningUser.start()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitMain { app.fragmentManager.currentFragment is HomeFragment }
        val home = app.fragmentManager.currentFragment as HomeFragment
        // Bound to this HomeFragment instance, so a later Home's dialogs are not seen here.
        fun overlay() = home.childFragmentManager.findFragmentByTag("MkTransferOverlayDialogFragment")
        val work = app.startTransferNotificationWork()
        awaitMain { work.isDone && controller.get().findViewById<View>(R.id.mkTransferBanner).isShown }

        // the user switches to another app before the overlay's 300 ms are over, then comes back
        controller.pause().stop()
        // While the activity is stopped the 300 ms pass and no overlay appears; it becomes due
        // only after the activity resumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(overlay())
        // After the resume, another 300 ms must pass before the overlay shows.
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        awaitMain { overlay() is MkTransferOverlayDialogFragment }
        overlay()!!.requireView().findViewById<View>(TransferR.id.closeButton).performClick()
        awaitMain { overlay() == null }

        // the transfer notification opens it again, and the user leaves the app with back before it shows
        controller.newIntent(Intent().putExtra(MainActivity.ARGUMENT_KEY_TAPPED_ON_MK_TRANSFER_NOTIFICATION_TRANSFER_AD, true))
        controller.get().onBackPressedDispatcher.onBackPressed()
        controller.pause().stop().destroy()
        // Idling past the delay after destroy runs any pending overlay step while Home is gone.
        // The test passes if nothing throws and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(controller.get().isFinishing)
    }

    /**
     * Runs after every test, so a seed from one test is gone before the next one starts.
     */
    @After
    fun forgetRemoteConfig() = FetchedRemoteConfig.forget()
}
