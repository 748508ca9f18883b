package cz.ixnenia.android.mobileKeyAndroid.main

import android.app.NotificationManager
import android.content.Intent
import android.widget.Button
import cz.ixnenia.android.mk.transfer.service.R as TransferR
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.isBeforeDeadline
import cz.ixnenia.android.mobileKeyAndroid.main.disabled.MkDisabledNoLocationsFragment
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import cz.ixnenia.android.mobileKeyAndroid.testing.awaitMain

@RunWith(AppTestRunner::class)
@Config(application = App::class)
class AppStartTest {

    @Test
    fun freshInstallWithoutDoorsStartsOnTheTransferDisabledScreen() {
        // the BLE deadline has passed: scanning stays off, the tests begin behind it
        assertFalse(isBeforeDeadline())
        val app = RuntimeEnvironment.getApplication() as App
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the transfer check (App.onCreate) finds no doors and no NFC data: past its release date the app disables itself
        awaitMain { app.fragmentManager.currentFragment is MkDisabledNoLocationsFragment }
        assertSame(activity, app.activity)
        assertTrue(app.preferences.hasCompletedMkTransferProcess)
        assertTrue(app.fragmentManager.currentFragment is MkDisabledNoLocationsFragment)
        // and it tells the user so: "use the other app", on the transfer channel
        assertEquals("MK_TRANSFER_CHANNEL_ID",
            shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(29304)?.channelId)

        // My2N is not installed: the button offers it and leads to the store
        val button = activity.findViewById<Button>(TransferR.id.actionButton)
        assertEquals(activity.getString(TransferR.string.transfer_install_my2n), button.text.toString())
        button.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().contains("com.nn.my2ncommunicator"))
        assertTrue(activity.isFinishing)
    }
}
