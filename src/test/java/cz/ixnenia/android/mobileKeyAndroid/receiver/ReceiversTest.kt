package cz.ixnenia.android.mobileKeyAndroid.receiver

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.RemoteInput
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.NotificationBroadcastReceiver
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.nfc.service.MyHostApduService
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NotificationUtil
import cz.ixnenia.android.mobileKeyAndroid.testing.awaitMain
import cz.ixnenia.android.mobileKeyAndroid.testing.ShadowConfigRealtimeHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(application = App::class, shadows = [ShadowConfigRealtimeHandler::class], instrumentedPackages = ["com.google.firebase"])
class ReceiversTest {

    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun bootAndUpgradeWakeNfcOnlyOncePastTheTutorial() {
        val hce = ComponentName(app, MyHostApduService::class.java)
        val pm = app.packageManager
        shadowOf(app).grantPermissions(Manifest.permission.NFC)
        // App.onCreate's transfer check (no doors here) settles first; the service starts out enabled
        awaitMain { app.preferences.hasCompletedMkTransferProcess }
        pm.setComponentEnabledSetting(hce, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)

        // before the tutorial is passed a boot wakes nothing
        BootCompletedBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(hce))

        // past it, in an NFC mode (App.onCreate chose Bluetooth, Robolectric has no NFC adapter): the card
        // emulation service is restarted (off now, on again after the delay)
        app.preferences.tutorialPassed = true
        app.preferences.operationMode = OperationMode.NFC_BLUETOOTH
        OnUpgradeReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(hce))
        OnUpgradeReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(hce))
    }

    @Test
    fun pinTypedIntoTheNotificationReachesTheMediatorAsTyped() {
        // the PIN prompt is posted on its channel, keyed by the door's MAC
        NotificationUtil.createMultipleAuthenticationNotification(
            Intent(), app, "AA:BB", "Front door", NotificationUtil.MultipleAuthenticationType.PIN
        )
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals("PIN_CHANNEL", notifications.getNotification("AA:BB".hashCode()).channelId)
        // the Android 13 BLE error notice has its own channel, silent once it was reported before
        NotificationUtil.createAndroid13ErrorNotification(app, false)
        assertEquals("ERROR_CHANNEL", notifications.getNotification(79).channelId)

        val pins = mutableListOf<Pair<String, String?>>()
        val receiver = NotificationBroadcastReceiver()
        receiver.onReceive(app, Intent("other")) // Hilt injects on the first broadcast
        receiver.bleMediator = object : IBleMediator by receiver.bleMediator {
            override fun enterPin(macAddress: String, pin: String?) {
                pins.add(macAddress to pin)
            }
        }
        fun reply(pin: String?) = Intent("cz.ixnenia.android.mobile_key_android.REPLY_ACTION")
            .putExtra("mac_address_extra", "AA:BB").also { intent ->
                if (pin != null) {
                    val input = RemoteInput.Builder("notification_text_reply").build()
                    RemoteInput.addResultsToIntent(arrayOf(input), intent, Bundle().apply { putCharSequence("notification_text_reply", pin) })
                }
            }
        receiver.onReceive(app, reply("0042"))
        // a reply without text is dropped, not sent as the PIN "null"
        receiver.onReceive(app, reply(null))
        assertEquals(listOf("AA:BB" to "0042"), pins)
    }
}
