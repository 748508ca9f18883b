package cz.ixnenia.android.mobileKeyAndroid.main.settings

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.main.settings.about.AboutFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.AdvancedSettingsFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity.OpeningSensitivityFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.LicenseFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.license.eula.EulaFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.modes.ModesFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions.PermissionsFragment
import cz.ixnenia.android.mobileKeyAndroid.testing.ShadowConfigRealtimeHandler
import cz.ixnenia.android.mobileKeyAndroid.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(application = App::class, shadows = [ShadowConfigRealtimeHandler::class], instrumentedPackages = ["com.google.firebase"])
class SettingsScreensTest {

    private val app = RuntimeEnvironment.getApplication() as App

    private fun ViewGroup.texts(): List<String> = (0 until childCount).flatMap {
        when (val child = getChildAt(it)) {
            is TextView -> listOf(child.text.toString())
            is ViewGroup -> child.texts()
            else -> emptyList()
        }
    }

    private fun clickRow(activity: MainActivity, title: String) {
        val form = activity.findViewById<ViewGroup>(R.id.formWrapper)
        fun ViewGroup.find(): TextView? = (0 until childCount).firstNotNullOfOrNull {
            when (val child = getChildAt(it)) {
                is TextView -> child.takeIf { it.text.toString() == title }
                is ViewGroup -> child.find()
                else -> null
            }
        }
        var row: android.view.View = form.find()!!
        while (!row.hasOnClickListeners() && row.parent !== form) row = row.parent as android.view.View
        row.performClick()
    }

    private inline fun <reified F : Fragment> current() = app.fragmentManager.currentFragment is F

    @Test
    fun settingsRowsOpenTheirScreensAndTheBackStackReturns() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { app.fragmentManager.currentFragment != null }
        app.fragmentManager.changeFragment(SettingsFragment::class.java, "SettingsFragment")
        awaitMain { current<SettingsFragment>() }
        assertTrue(activity.findViewById<ViewGroup>(R.id.formWrapper).texts().contains(activity.getString(R.string.license)))

        for ((row, screen) in listOf<Pair<Int, Class<out Fragment>>>(
            R.string.license to LicenseFragment::class.java,
            R.string.permissions to PermissionsFragment::class.java,
            R.string.advanced to AdvancedSettingsFragment::class.java,
        )) {
            clickRow(activity, activity.getString(row))
            awaitMain { screen.isInstance(app.fragmentManager.currentFragment) }
            assertTrue(app.fragmentManager.popBackstackTop())
            awaitMain { current<SettingsFragment>() }
        }
        // License -> EULA, Advanced -> Opening sensitivity
        clickRow(activity, activity.getString(R.string.license))
        awaitMain { current<LicenseFragment>() }
        clickRow(activity, activity.getString(R.string.license))
        awaitMain { current<EulaFragment>() }
        app.fragmentManager.changeFragment(AdvancedSettingsFragment::class.java, "AdvancedSettingsFragment")
        clickRow(activity, activity.getString(R.string.opening_sensitivity))
        awaitMain { current<OpeningSensitivityFragment>() }
        app.fragmentManager.changeFragment(ModesFragment::class.java, "ModesFragment")
        app.fragmentManager.changeFragment(AboutFragment::class.java, "AboutFragment")
        awaitMain { current<AboutFragment>() }
        assertEquals(activity.getString(R.string.app_id) + ": " + app.preferences.applicationId,
            activity.findViewById<TextView>(R.id.appId).text.toString())
    }
}
