/*
 * Drives the issue-report screen of MainActivity under Robolectric. openIssueReport goes from Home
 * through the drawer and Settings to IssueReportFragment, and waits with awaitMain after each step
 * because fragment changes happen on the main looper. One test checks that back presses go down
 * the screens until the activity finishes. The other fills the form one field at a time against a
 * StandInReportServer. It checks that each refusal appears as a toast and sends nothing, that a
 * server error keeps the form and reaches no global Rx handler, and that an accepted report
 * arrives with its data and a zip of logs.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.report

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.main.home.HomeFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.SettingsFragment
import cz.ixnenia.android.mobileKeyAndroid.main.settings.report.IssueReportFragment
import cz.ixnenia.android.mobileKeyAndroid.repository.report.standin.StandInReportServer
import cz.ixnenia.android.mobileKeyAndroid.testing.ReturningUser
import cz.ixnenia.android.mobileKeyAndroid.testing.awaitMain
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class IssueReportTest {

    /**
     * Returns the receiver, then every descendant in child order, that is an instance of type,
     * depth first, so the destructuring below depends on the layout's order of fields.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)) else emptyList()) +
            ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all(type) } } ?: emptyList())

    /** Home, then the drawer's Settings, then its "Issue report" row. */
    private fun openIssueReport(app: App): MainActivity {
        // setup() takes the activity through create, start and resume, so the app's start-up can
        // move on to Home.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitMain { app.fragmentManager.currentFragment is HomeFragment }
        // performIdentifierAction runs the Settings item's action directly, without opening the
        // drawer.
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.menu_settings, 0)
        awaitMain { app.fragmentManager.currentFragment is SettingsFragment }
        val settingsRows = app.fragmentManager.currentFragment!!.requireView()
        // The settings rows can be filled after the fragment appears, so this waits until the
        // label exists before looking it up.
        awaitMain { settingsRows.all(TextView::class.java).any { it.text == activity.getString(R.string.issue_report) } }
        (settingsRows.all(TextView::class.java).first { it.text == activity.getString(R.string.issue_report) }.parent as View).performClick()
        awaitMain { app.fragmentManager.currentFragment is IssueReportFragment }
        return activity
    }

    @Test
    fun backReturnsToTheScreenBelowAndLeavesTheAppFromHome() {
        val app = ReturningUser.start()
        val activity = openIssueReport(app)

        // Each press pops one screen: report to Settings, then Settings to Home, and only the
        // press on Home finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.fragmentManager.currentFragment is SettingsFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.fragmentManager.currentFragment is HomeFragment)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun formRefusesEmptyOrTooLongFieldsAndSendsAValidReportWithTheLogs() = StandInReportServer().use { server ->
        val app = ReturningUser.start { reportServerUrl = server.url }
        val activity = openIssueReport(app)
        val screen = app.fragmentManager.currentFragment!!.requireView()
        val form = screen.findViewById<ViewGroup>(R.id.formWrapper)
        // Waits until the form has built its four text fields, which are destructured below in
        // layout order with the second one unused.
        awaitMain { form.all(EditText::class.java).size == 4 }
        val (email, _, ticket, description) = form.all(EditText::class.java)
        // The first three spinners in layout order.
        val (type, detail, device) = form.all(Spinner::class.java)
        val send = screen.findViewById<View>(R.id.button)
        // Clicks send, waits until the send button is visible, and returns the latest toast, which
        // is the message the user saw for this attempt.
        fun sendAndTold(): String {
            send.performClick()
            awaitMain { send.visibility == View.VISIBLE }
            return ShadowToast.getTextOfLatestToast()
        }

        // each refusal names the first field at fault, and nothing leaves the phone
        assertEquals(activity.getString(R.string.invalid_email), sendAndTold())
        email.setText("user@example.com")
        // 31 characters is one over the 30 the message names, so the ticket is refused once the
        // email is valid.
        ticket.setText("1".repeat(31))
        assertEquals(activity.getString(R.string.max_30_characters), sendAndTold())
        ticket.setText("4711")
        assertEquals(activity.getString(R.string.issue_report_type_validation_message), sendAndTold())
        type.setSelection(1) // opening problem: the detail row shows, and a door must be named
        awaitMain { detail.isShown }
        assertEquals(activity.getString(R.string.issue_report_device_validation_message), sendAndTold())
        device.setSelection(1)
        assertEquals(activity.getString(R.string.issue_report_description_validation_message), sendAndTold())
        // None of the five refused attempts reached the server.
        assertTrue(server.reports.isEmpty())

        // the server refuses: the user is told, the filled form stays for another try
        description.setText("The door stays shut")
        // The server answers with HTTP 500, so this send fails only after the request has left.
        server.status = 500
        val undelivered = mutableListOf<Throwable>() // on a phone, an error that reaches Rx's global handler ends the app
        // Errors that RxJava cannot deliver to a subscriber are collected here instead, and the
        // list must still be empty at the end.
        RxJavaPlugins.setErrorHandler { undelivered += it }
        assertEquals(activity.getString(R.string.report_issue_send_failure), sendAndTold())
        // The screen stays on the report fragment, so the filled fields remain for the accepted
        // send below.
        assertTrue(app.fragmentManager.currentFragment is IssueReportFragment)

        // a valid report accepted: one per recipient, with the data and the zipped logs; Settings again
        server.reports.clear()
        server.status = 200
        send.performClick()
        awaitMain { app.fragmentManager.currentFragment is SettingsFragment }
        assertEquals(activity.getString(R.string.report_issue_send_success), ShadowToast.getTextOfLatestToast())
        // Two reports arrive for one send, and the checks below look only at the first.
        assertEquals(2, server.reports.size)
        val report = server.reports.first()
        assertEquals("user@example.com", report.replyTo)
        assertEquals(listOf("user@example.com", "4711", "The door stays shut", "${ReturningUser.DOOR_NAME} - (${ReturningUser.DOOR_MAC})"),
            listOf("reportersemail", "otrs", "problem", "device").map { report.data[it] })
        // single() fails unless exactly one attachment exists; it pairs a MIME type with the zip's
        // entries by file name.
        val (mimeType, files) = report.attachments.values.single()
        assertEquals("application/zip", mimeType)
        assertTrue(files.keys.containsAll(listOf("metadata.txt", "access_log.csv", "rssi_values.csv", "motion_data_values.csv")))
        // Besides the fixed entries, at least one log file is included.
        assertTrue(files.keys.any { it.endsWith(".log") })
        assertEquals(emptyList<Throwable>(), undelivered)
        // Restores RxJava's default error handler so later tests in the process use it again.
        RxJavaPlugins.reset()
    }
}
