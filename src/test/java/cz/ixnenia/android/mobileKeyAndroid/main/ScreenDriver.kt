package cz.ixnenia.android.mobileKeyAndroid.main

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeFragment
import org.robolectric.Robolectric
import cz.ixnenia.android.mobileKeyAndroid.testing.ReturningUser
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * Starts the app as the launcher does over a returning user's state ([ReturningUser]; tests run with
 * @LazyApplication(ON)) and waits for Home. Frames run only when the clock is moved: Home's searching spinner animates for
 * ever, and Robolectric's default moves the clock on each frame it asks for.
 */
fun startOnHome(): ActivityController<MainActivity> {
    ReturningUser.start()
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
