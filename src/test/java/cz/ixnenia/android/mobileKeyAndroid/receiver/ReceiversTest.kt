/*
 * Robolectric tests that drive the app's receivers and notifications through system paths:
 * broadcasts sent to the application, notifications read back from the shadowed
 * NotificationManager, and a notification's reply action fired with typed text. Every test runs on
 * AppClock's virtual clock, which is installed once per class and replaced after each test, so
 * work the app schedules runs only when a test calls AppClock.run. The PIN tests see what reaches
 * the BLE mediator by wrapping the receiver's injected mediator in a delegate that records
 * enterPin calls.
 */
package cz.ixnenia.android.mobileKeyAndroid.receiver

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
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NotificationUtil
import cz.ixnenia.android.mobileKeyAndroid.testing.AppClock
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Broadcasts and notifications as the system delivers and shows them. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
class ReceiversTest {
    /**
     * The clock is installed before the class's first App starts and removed after its last test,
     * while AppClock.next after each test gives the next App a fresh clock.
     */
    companion object {
        @JvmStatic @BeforeClass fun clock() = AppClock.install()
        @JvmStatic @AfterClass fun unclock() = AppClock.uninstall()
    }

    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Shadow of the system NotificationManager; the tests read posted notifications from it by id.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun next() = AppClock.next()

    @Test
    fun bootAndPackageReplacedRestartCardEmulationOncePastTheTutorial() {
        // an NFC user (the app's card id is stored); App's start check then keeps the app on
        AppClock.beforeStart {
            // Set inside beforeStart, so the start check that App.onCreate queued on the held
            // clock only runs once these values are stored.
            app.preferences.operationMode = OperationMode.NFC
            app.preferences.fakeMac = "3f:a0:9c:11:e2:07"
        }
        // Granted before any broadcast, so the restart path below has every permission the app
        // lists for NFC.
        shadowOf(app).grantPermissions(*Constants.NFC_PERMISSIONS)
        // The host card emulation service, whose enabled state is read from the package manager.
        val hce = ComponentName(app, MyHostApduService::class.java)
        val pm = app.packageManager

        // before the tutorial is passed a boot wakes nothing
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // 12 s of virtual time is more than the 11 s that re-enabling needs below, so a restart
        // would already show by now.
        AppClock.run(12_000)
        // DEFAULT means nothing has touched the component's enabled state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(hce))

        app.preferences.tutorialPassed = true
        // Both actions must pass the same checks: disabled right after delivery, then enabled
        // after 11 s more.
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED)) {
            app.sendBroadcast(Intent(action).setPackage(app.packageName))
            // With 0 ms, run still triggers pending actions and idles the main looper, so work
            // queued without delay has run.
            AppClock.run()
            // the card emulation service is switched off, and on again once the package manager has settled
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(hce))
            // The re-enable waits on the virtual clock, so 11 s passes here without any real
            // waiting.
            AppClock.run(11_000)
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(hce))
        }
    }

    @Test
    fun pinTypedIntoTheNotificationReachesTheMediatorAsTyped() {
        // Drains App's start work before the prompt is posted.
        AppClock.run()
        NotificationUtil.createMultipleAuthenticationNotification(Intent(), app, "C0:FF:EE:00:00:01", "Front door",
            NotificationUtil.MultipleAuthenticationType.PIN)
        // The prompt's notification id is the hashCode of the door's MAC string.
        val prompt = notifications.getNotification("C0:FF:EE:00:00:01".hashCode())
        assertEquals("PIN_CHANNEL", prompt.channelId)

        // the user types 0042 into the reply: the system fills the typed text into the action's intent
        val reply = prompt.actions.single()
        val typed = Intent()
        // Attaches the result the way the system does: the typed text goes under the reply's
        // result key.
        RemoteInput.addResultsToIntent(reply.remoteInputs.map { RemoteInput.Builder(it.resultKey).build() }.toTypedArray(),
            typed, Bundle().apply { putCharSequence(reply.remoteInputs.single().resultKey, "0042") })
        reply.actionIntent.send(app, 0, typed)
        // The shadow records the broadcast that the PendingIntent sent, and the reply is the last
        // one recorded.
        val delivered = shadowOf(app).broadcastIntents.last()

        // Each pair holds the MAC and the PIN exactly as enterPin received them.
        val pins = mutableListOf<Pair<String, String?>>()
        val receiver = NotificationBroadcastReceiver()
        receiver.onReceive(app, Intent("injection")) // Hilt injects on the first broadcast
        // Kotlin delegation keeps every other IBleMediator call on the injected mediator and
        // overrides only enterPin. It must follow the first onReceive, because the field is filled
        // there.
        receiver.bleMediator = object : IBleMediator by receiver.bleMediator {
            override fun enterPin(macAddress: String, pin: String?) { pins += macAddress to pin }
        }
        receiver.onReceive(app, delivered)
        // a reply without the door's MAC address is dropped
        receiver.onReceive(app, Intent(delivered.action))
        // Exactly one pair: the intent without a MAC added nothing, and the PIN arrived with its
        // leading zeros intact.
        assertEquals(listOf("C0:FF:EE:00:00:01" to "0042"), pins)
    }

    @Test
    fun pinTypedIntoTheFirstOfTwoPromptsReachesTheFirstDoor() {
        AppClock.run()
        // Each door's prompt gets its own id from its MAC's hashCode, so the second prompt does
        // not replace the first.
        for ((mac, name) in listOf("C0:FF:EE:00:00:01" to "Front door", "C0:FF:EE:00:00:02" to "Back door"))
            NotificationUtil.createMultipleAuthenticationNotification(Intent(), app, mac, name,
                NotificationUtil.MultipleAuthenticationType.PIN)

        // the user answers the front door's prompt, which was posted first
        val reply = notifications.getNotification("C0:FF:EE:00:00:01".hashCode()).actions.single()
        val typed = Intent()
        RemoteInput.addResultsToIntent(reply.remoteInputs.map { RemoteInput.Builder(it.resultKey).build() }.toTypedArray(),
            typed, Bundle().apply { putCharSequence(reply.remoteInputs.single().resultKey, "0042") })
        reply.actionIntent.send(app, 0, typed)
        val delivered = shadowOf(app).broadcastIntents.last()

        val pins = mutableListOf<Pair<String, String?>>()
        val receiver = NotificationBroadcastReceiver()
        receiver.onReceive(app, Intent("injection")) // Hilt injects on the first broadcast
        receiver.bleMediator = object : IBleMediator by receiver.bleMediator {
            override fun enterPin(macAddress: String, pin: String?) { pins += macAddress to pin }
        }
        receiver.onReceive(app, delivered)
        // Only the front door gets the PIN, which holds only if each prompt's reply carries its
        // own door's MAC.
        assertEquals(listOf("C0:FF:EE:00:00:01" to "0042"), pins)
    }

    @Test
    fun android13BleErrorIsPostedOnItsChannelOnceWhileShown() {
        AppClock.run()
        NotificationUtil.createAndroid13ErrorNotification(app, false)
        // The first call posts notification 79.
        val first = notifications.getNotification(79)
        assertEquals("ERROR_CHANNEL", first.channelId)
        NotificationUtil.createAndroid13ErrorNotification(app, true)
        // A second call with the other flag value, while 79 is still shown, leaves the posted
        // notification equal to the first.
        assertEquals(first, notifications.getNotification(79))
    }

    @Test
    fun authenticationPromptsAreHighImportanceAfterAnNfcNotice() {
        AppClock.run()
        // NFC notices are posted both before and after the prompt.
        NotificationUtil.createNfcNotification(app)
        NotificationUtil.createMultipleAuthenticationNotification(Intent(), app, "C0:FF:EE:00:00:01", "Front door",
            NotificationUtil.MultipleAuthenticationType.PIN)
        NotificationUtil.createNfcNotification(app)

        // the prompt's channel still pops up as a heads-up notice
        assertEquals(NotificationManager.IMPORTANCE_HIGH, app.getSystemService(NotificationManager::class.java).getNotificationChannel("PIN_CHANNEL").importance)
    }
}
