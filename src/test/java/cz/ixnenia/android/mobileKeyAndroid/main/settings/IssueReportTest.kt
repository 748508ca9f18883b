package cz.ixnenia.android.mobileKeyAndroid.main.settings

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportFragment
import cz.ixnenia.android.mobileKeyAndroid.testing.ReportServerStandIn
import cz.ixnenia.android.mobileKeyAndroid.testing.ShadowConfigRealtimeHandler
import cz.ixnenia.android.mobileKeyAndroid.testing.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
@Config(application = App::class, shadows = [ShadowConfigRealtimeHandler::class], instrumentedPackages = ["com.google.firebase"])
class IssueReportTest {

    private val app = RuntimeEnvironment.getApplication() as App

    private fun <T : View> ViewGroup.all(type: Class<T>): List<T> = (0 until childCount).flatMap {
        val child = getChildAt(it)
        (if (type.isInstance(child)) listOf(type.cast(child)) else emptyList()) + ((child as? ViewGroup)?.all(type) ?: emptyList())
    }

    @Test
    fun formRefusesBadFieldsAndSendsAValidReportToTheServer() = ReportServerStandIn().use { server ->
        app.preferences.reportServerUrl = server.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { app.fragmentManager.currentFragment != null }
        app.fragmentManager.changeFragment(IssueReportFragment::class.java, "IssueReportFragment")
        val form = activity.findViewById<ViewGroup>(R.id.formWrapper)
        awaitMain { form.childCount > 0 }
        val (email, _, ticket, description) = form.all(EditText::class.java)
        val type = form.all(Spinner::class.java).first()
        val send = activity.findViewById<View>(R.id.button)

        // nothing chosen, nothing written: refused with the first field's message, nothing sent
        send.performClick()
        assertEquals(activity.getString(R.string.invalid_email), ShadowToast.getTextOfLatestToast())
        email.setText("user@example.com")
        type.setSelection(6) // Other
        description.setText("The door stays shut")
        ticket.setText("1".repeat(31))
        send.performClick()
        assertEquals(activity.getString(R.string.max_30_characters), ShadowToast.getTextOfLatestToast())
        ticket.setText("4711")
        description.setText("  ")
        send.performClick()
        assertEquals(activity.getString(R.string.issue_report_description_validation_message), ShadowToast.getTextOfLatestToast())
        assertTrue(server.requests.isEmpty())

        // a valid report goes to each recipient, with the zipped logs attached, and the screen goes back to Settings
        description.setText("The door stays shut")
        send.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.report_issue_send_success) }
        assertEquals(2, server.requests.size)
        val body = server.requests.first().body
        assertEquals("/api/v2/companies/98/notifications/31359/data", server.requests.first().path)
        assertTrue(body.contains("\"reportersemail\":\"user@example.com\"") && body.contains("\"otrs\":\"4711\""))
        assertTrue(body.contains("\"problem\":\"The door stays shut\"") && body.contains("\"mimeType\":\"application/zip\""))
        assertEquals(app.preferences.reportEmail, "user@example.com")
        assertTrue(app.fragmentManager.currentFragment is SettingsFragment)
    }
}
