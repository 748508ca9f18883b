package cz.ixnenia.android.mobileKeyAndroid

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app under Robolectric as the launcher does and prints what the screen shows (README: "Start the app").
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // the app's background work comes back to the main thread: let it settle
        repeat(50) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        println("== ${activity.javaClass.simpleName}: ${activity.title}")
        visibleTexts(activity.window.decorView).forEach { println(it) }
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
