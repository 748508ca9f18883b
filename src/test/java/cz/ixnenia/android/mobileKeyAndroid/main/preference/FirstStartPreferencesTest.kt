/*
 * Checks what a fresh App's Preferences return before anything is written: the operation mode, the
 * boolean switches, the scan mode and RSSI bounds, and the remote-transfer marker. It then checks
 * that the installation id is 32 lowercase hex digits and that a second Preferences on the same
 * app reads the same id. Last, it checks that with an empty report server URL the report API from
 * RepositoryModule fails the send with an IOException.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.preference

import android.bluetooth.le.ScanSettings
import com.google.firebase.FirebaseApp
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.dagger.RepositoryModule
import cz.ixnenia.android.mobileKeyAndroid.repository.report.dto.IssueReportData
import cz.ixnenia.android.mobileKeyAndroid.repository.report.dto.IssueReportRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.IOException

@RunWith(AppTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class FirstStartPreferencesTest {

    @Test
    fun aFreshInstallReadsTheDefaultsKeepsOneAppIdAndHasNoReportServer() {
        // Removes FirebaseApp instances left in the process by earlier tests, so the App that
        // LazyLoad.ON creates on the next line sets Firebase up itself.
        FirebaseApp.clearInstancesForTest()
        val app = RuntimeEnvironment.getApplication() as App
        val preferences = app.preferences

        // this phone has no NFC: the app's start moved it to Bluetooth only
        assertEquals(OperationMode.BLUETOOTH, preferences.operationMode)
        // Each list is built inside with(preferences), so one comparison covers several switches,
        // in the listed order.
        assertEquals(listOf(true, true, true, true), with(preferences) { listOf(scanOnBackground, autoConnect, firebaseAllowed, vibratingOnOpened) })
        assertEquals(listOf(false, false, false), with(preferences) { listOf(reliableTutorialPassed, batterySaving, webLogging) })
        assertEquals(listOf(ScanSettings.SCAN_MODE_LOW_LATENCY, -40, -90), with(preferences) { listOf(scanMode, minRssi, maxRssi) })
        // -1 is the value read when no remote start has been stored.
        assertEquals(-1L, preferences.hasManualMkTransferProcedureStartedRemotely)

        // one id for the installation, kept across reads and a new process's Preferences
        val id = preferences.applicationId
        assertTrue(id.matches(Regex("[0-9a-f]{32}")))
        // A new Preferences over the same app returns the same id, so the id is stored once and
        // not made again per instance.
        assertEquals(id, Preferences(app).applicationId)

        // no report server is set: a report fails instead of going to some fixed host
        assertEquals("", preferences.reportServerUrl)
        val data = IssueReportData("a@b.c", "", "phone", "15", "1", id, null, "OTHER", "", "text", "", "now", "")
        // test().await() blocks until the Single ends, and the check passes only for an
        // IOException with exactly this message.
        RepositoryModule().provideReportApi(preferences).sendReport(IssueReportRequest("to@b.c", "a@b.c", data, arrayOf()))
            .test().await().assertError { it is IOException && it.message == "No report server set" }
    }
}
