/*
 * Robolectric tests of the base main activity: navigation through the app's fragment manager, and
 * the drawer wiring. DrawerActivity plugs a helper with a menu, a layout and a listener into
 * BaseMainActivity. The listener records each selected item id. The first test sets up the
 * activity and then works on BaseApp.instance.fragmentManager. It pushes screens, reuses the top
 * screen, pops back, and clears down to the root. The second test selects a menu item and presses
 * the home button with the drawer locked and then unlocked. Between steps, settle() advances the
 * main looper and redraws the window.
 */
package com.bridabex.android.appskeleton

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import com.bridabex.android.appskeleton.activity.BaseMainActivity
import com.bridabex.android.appskeleton.activity.DrawerActivityViewHelper
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * BaseApp is the application, so BaseApp.instance is the app that the tests read the fragment
 * manager from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class BaseMainActivityTest {

    /**
     * Screen with the plain base bundle; the back-stack test uses it as the root.
     */
    class ScreenA : BaseFragment<BaseBundle>()
    /**
     * Screen typed to AddressBundle, so the test can check that a bundle passed to changeFragment
     * reaches the fragment's data.
     */
    class ScreenB : BaseFragment<AddressBundle>()
    /**
     * The test passes "00:11" and reads it back through data?.address.
     */
    class AddressBundle(val address: String) : BaseBundle()

    /**
     * Smallest activity over BaseMainActivity that supplies a drawer helper and exposes its
     * DrawerLayout to the tests.
     */
    class DrawerActivity : BaseMainActivity() {
        /**
         * Ids in the order the navigation listener received them; the drawer test expects exactly
         * one entry.
         */
        val selected = mutableListOf<Int>()
        /**
         * The listener returns the result of add, which is true for a MutableList, so every
         * selection is reported as handled.
         */
        private val helper = object : DrawerActivityViewHelper(NavigationView.OnNavigationItemSelectedListener { selected.add(it.itemId) }) {
            init {
                // This menu is what the navigation view shows, so R.id.menu_settings can be
                // selected in the drawer test.
                menuRes = R.menu.navigation_menu
            }

            // Layout must contain drawer_layout and nav_view, which the tests look up with !!.
            override val mainLayoutRes: Int = R.layout.activity_main
        }

        override fun getActivityViewHelper() = helper

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme has to be set before super.onCreate, because the Material views in the
            // layout need a MaterialComponents theme when they are inflated.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_DarkActionBar)
            super.onCreate(savedInstanceState)
        }

        /**
         * Looked up again on each access; the !! fails the test at once if the layout lacks
         * drawer_layout.
         */
        val drawer: DrawerLayout get() = findViewById<DrawerLayout>(R.id.drawer_layout)!!
    }

    /**
     * Pushing, reusing the top screen, popping, and clearing down to the root screen.
     */
    @Test
    fun screensGoOnTheBackStackAndComeBack() {
        // setup() drives the activity through create, start and resume before the manager is used.
        Robolectric.buildActivity(DrawerActivity::class.java).setup()
        val manager = BaseApp.instance.fragmentManager

        val home = manager.changeFragment(ScreenA::class.java, "A")
        val detail = manager.changeFragment(ScreenB::class.java, "B", AddressBundle("00:11"))
        assertSame(detail, manager.currentFragment)
        assertEquals("00:11", (detail as ScreenB).data?.address)
        // the screen on top, same class and tag, no bundle: kept
        assertSame(detail, manager.changeFragment(ScreenB::class.java, "B"))

        // A pop from B lands on A; a second pop at the root returns false.
        assertTrue(manager.popBackstackTop())
        assertSame(home, manager.currentFragment)
        assertFalse(manager.popBackstackTop())

        // Two more screens go above A, so the clear below has entries to drop.
        manager.changeFragment(ScreenB::class.java, "B")
        manager.changeFragment(ScreenB::class.java, "B2")
        // clearing the back stack leaves the root screen, which is kept when it is the one asked for
        assertSame(home, manager.changeFragment(ScreenA::class.java, "A", clearBackStack = true))
        assertFalse(manager.popBackstackTop())
    }

    /**
     * Menu selections reach the listener; the home button opens the drawer only while it is not
     * locked closed.
     */
    @Test
    fun drawerGetsItsMenuAndOpensFromTheHomeButtonUnlessLocked() {
        val activity = Robolectric.buildActivity(DrawerActivity::class.java).setup().get()
        val navigation = activity.findViewById<NavigationView>(R.id.nav_view)!!
        // A menu item carrying android.R.id.home, the id of the action bar's home button.
        val home = RoboMenuItem(android.R.id.home)

        navigation.menu.performIdentifierAction(R.id.menu_settings, 0)
        assertEquals(listOf(R.id.menu_settings), activity.selected)

        activity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        activity.onOptionsItemSelected(home)
        settle(activity)
        assertFalse(activity.drawer.isDrawerVisible(GravityCompat.START))
        activity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        activity.onOptionsItemSelected(home)
        settle(activity)
        assertTrue(activity.drawer.isDrawerVisible(GravityCompat.START))
    }

    /** Lets the drawer's slide animation run to its end (it moves on each draw). */
    private fun settle(activity: DrawerActivity) {
        // The canvas is sized to the drawer, which must already be laid out, since createBitmap
        // rejects a width or height of 0.
        val canvas = Canvas(Bitmap.createBitmap(activity.drawer.width, activity.drawer.height, Bitmap.Config.ARGB_8888))
        // Three rounds of 500 ms idle time plus a draw, 1.5 s in total.
        repeat(3) {
            // Advances the main looper's clock by 500 ms and runs the tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            activity.window.decorView.draw(canvas)
        }
    }
}
