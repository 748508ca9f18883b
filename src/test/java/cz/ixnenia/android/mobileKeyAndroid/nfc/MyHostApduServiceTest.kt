package cz.ixnenia.android.mobileKeyAndroid.nfc

import android.app.KeyguardManager
import android.app.NotificationManager
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.nfc.service.MyHostApduService
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import cz.ixnenia.android.mobileKeyAndroid.testing.ShadowConfigRealtimeHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(application = App::class, shadows = [ShadowConfigRealtimeHandler::class], instrumentedPackages = ["com.google.firebase"])
class MyHostApduServiceTest {

    private val app = RuntimeEnvironment.getApplication() as App

    private fun updateRecord(text: String) =
        byteArrayOf(0, 0xDC.toByte(), 0, 4, text.length.toByte()) + text.toByteArray()

    @Test
    fun readerGetsTheWelcomeAndTheResultIsReported() {
        val service = Robolectric.buildService(MyHostApduService::class.java).create().get()
        val results = service.nfcManager.nfcOpenPublishSubject.test()
        val select = byteArrayOf(0, 0xA4.toByte(), 4, 0, 7, 0xF0.toByte(), 1, 2, 3, 4, 5, 6)

        // SELECT: the welcome message carries this phone's stored id
        val welcome = String(service.processCommandApdu(select, null)!!)
        assertEquals("hip.2n" + app.preferences.fakeMac, welcome)
        // the reader's result comes in an UPDATE RECORD and is acknowledged
        assertEquals("hip.2nack-door-opened", String(service.processCommandApdu(updateRecord("hip.2nack-door-opened"), null)!!))
        service.processCommandApdu(updateRecord("hip.2nnak-door-opened"), null)
        results.assertValues(true, false)
        // any other command gets the nak
        assertEquals("hip.2nnak-door-opened", String(service.processCommandApdu(byteArrayOf(0, 0xB0.toByte(), 0, 0), null)!!))

        // with the screen locked nothing opens: nak, and the NFC notice is posted
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setinRestrictedInputMode(true)
        assertEquals("hip.2nnak-door-opened", String(service.processCommandApdu(select, null)!!))
        val notice = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(Constants.NFC_NOTIFICATION_ID)
        assertEquals("PIN_CHANNEL", notice.channelId)
        results.assertValueCount(2)
    }
}
