/*
 * Drives the app's NFC card emulation the way the system would: MyHostApduService is bound with
 * the HostApduService action and fed command APDUs, each a header of class, instruction and two
 * parameter bytes, then a length and data. AppClock controls the app's scheduled work, so the test
 * moves time on explicitly with run. The first test checks the replies to SELECT, UPDATE RECORD
 * and other commands, the results published on nfcManager's subject, the result dialog, and the
 * locked-screen path. The second checks that NfcUtil.startNfc disables the service component and
 * enables it again after a delay, and that stopNfc in between keeps it disabled.
 */
package cz.ixnenia.android.mobileKeyAndroid.nfc

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.cardemulation.HostApduService
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.nfc.component.NfcOpenDialog
import cz.ixnenia.android.mobileKeyAndroid.nfc.service.MyHostApduService
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil
import cz.ixnenia.android.mobileKeyAndroid.testing.AppClock
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Host card emulation as the NFC stack drives it: the service bound, APDUs through processCommandApdu. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class NfcTest {
    companion object {
        /**
         * The clock is installed once for the whole class and removed after it; AppClock.next runs
         * after each test.
         */
        @JvmStatic @BeforeClass fun clock() = AppClock.install()
        @JvmStatic @AfterClass fun unclock() = AppClock.uninstall()
    }

    private val app = RuntimeEnvironment.getApplication() as App

    @After
    fun next() = AppClock.next()

    /**
     * Builds an UPDATE RECORD command: class 0, instruction 0xDC, P1 0, P2 4, then the length and
     * the text's bytes. text.length counts characters, so it matches the byte count only for
     * single-byte text up to 255 long.
     */
    private fun updateRecord(text: String) = byteArrayOf(0, 0xDC.toByte(), 0, 4, text.length.toByte()) + text.toByteArray()

    @Test
    fun readerSelectsTheCardAndItsResultIsReported() {
        // an NFC user past the tutorial (its end starts the app's handlers), the app on screen
        AppClock.beforeStart {
            app.preferences.operationMode = OperationMode.NFC
            app.preferences.fakeMac = "3f:a0:9c:11:e2:07"
            app.preferences.tutorialPassed = true
        }
        // initApp runs only after the preferences above are set, so it starts in NFC mode with
        // that card id.
        app.initApp()
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the work the app and activity scheduled during start-up before the service is
        // bound.
        AppClock.run()
        val service = Robolectric.buildService(MyHostApduService::class.java,
            Intent(HostApduService.SERVICE_INTERFACE)).create().bind().get()
        // The test observer records every result published from here on, in order.
        val results = app.nfcManager.nfcOpenPublishSubject.test()

        // SELECT of the AID the service registers (res/xml/apduservice.xml): the welcome carries the phone's stored card id
        val xml = app.resources.getXml(R.xml.apduservice)
        // Moves the parser forward to the first aid-filter element, whose android:name attribute
        // holds the AID as hex.
        while (xml.name != "aid-filter") xml.next()
        // Splits the hex into two-character pairs and parses each pair as one byte, so for example
        // "A0" becomes 0xA0, which is -96 as a Kotlin Byte.
        val aid = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name").chunked(2).map { it.toInt(16).toByte() }
        // SELECT by name: instruction 0xA4, P1 4, P2 0, then the AID's length and its bytes.
        val select = byteArrayOf(0, 0xA4.toByte(), 4, 0, aid.size.toByte()) + aid
        // The reply is a fixed prefix followed by the fakeMac stored before start.
        assertEquals("hip.2n3f:a0:9c:11:e2:07", String(service.processCommandApdu(select, null)!!))
        // the reader's result comes in an UPDATE RECORD, is acknowledged and reported
        assertEquals("hip.2nack-door-opened", String(service.processCommandApdu(updateRecord("hip.2nack-door-opened"), null)!!))
        // This reply is not checked; the second published value, false, comes from this nak.
        service.processCommandApdu(updateRecord("hip.2nnak-door-opened"), null)
        results.assertValues(true, false)
        // Running the clock lets the result dialog be shown.
        AppClock.run()
        assertTrue(ShadowDialog.getLatestDialog() is NfcOpenDialog)
        // Two seconds of clock time later the dialog is closed.
        AppClock.run(2000)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // any other command (a READ BINARY, a short frame) gets the nak
        assertEquals("hip.2nnak-door-opened", String(service.processCommandApdu(byteArrayOf(0, 0xB0.toByte(), 0, 0), null)!!))
        // A two-byte frame is shorter than a full command header and also gets the nak.
        assertEquals("hip.2nnak-door-opened", String(service.processCommandApdu(byteArrayOf(0, 0xA4.toByte()), null)!!))

        // screen locked: nothing opens, the nak goes back and the NFC notice is posted on its channel
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setinRestrictedInputMode(true)
        assertEquals("hip.2nnak-door-opened", String(service.processCommandApdu(select, null)!!))
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(Constants.NFC_NOTIFICATION_ID)
        assertEquals("PIN_CHANNEL", notice.channelId)
        // The locked SELECT published no result: the count is still two.
        results.assertValueCount(2)
        screen.pause()
    }

    @Test
    fun nfcUtilSwitchesTheServiceOffAndOnAgain() {
        // Runs pending work first, so the component checks start from a settled state.
        AppClock.run()
        val hce = ComponentName(app, MyHostApduService::class.java)
        val pm = app.packageManager
        NfcUtil.startNfc(app)
        // startNfc disables the component at once.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(hce))
        AppClock.run(11_000)
        // 11 seconds of clock time later the component is enabled again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(hce))
        // a stop cancels a pending restart
        NfcUtil.startNfc(app)
        NfcUtil.stopNfc(app)
        AppClock.run(11_000)
        // With stopNfc called after startNfc, the component is still disabled after the same 11
        // seconds.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(hce))
    }
}
