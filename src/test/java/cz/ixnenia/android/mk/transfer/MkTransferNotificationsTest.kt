/*
 * Runs the app's transfer notification worker through the app's own worker factory and checks
 * which notification ids it leaves posted. The minimum version code comes from a seeded remote
 * config value. Each run is repeated after changing the installed version of the other app.
 * posted() runs the worker to completion and reports which of three known ids are present, so each
 * assertion reflects the state after that run. The seeded remote config is global and is forgotten
 * after every test.
 */
package cz.ixnenia.android.mk.transfer

import android.app.Notification
import android.app.NotificationManager
import androidx.work.testing.TestListenableWorkerBuilder
import cz.ixnenia.android.mk.transfer.service.KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT
import cz.ixnenia.android.mk.transfer.work.MkTransferNotificationWorker
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.testing.FetchedRemoteConfig
import cz.ixnenia.android.mobileKeyAndroid.testing.ReturningUser
import cz.ixnenia.android.mobileKeyAndroid.testing.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The transfer notifications as the app posts them: its notification worker, made by the app's worker factory. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class MkTransferNotificationsTest {

    @After
    fun forgetRemoteConfig() = FetchedRemoteConfig.forget()

    @Test
    fun notificationWorkerPostsInstallUpdateOrStartTransferByTheOtherApp() {
        // The minimum of 120 is seeded before the app starts so the worker reads it on its first
        // run.
        FetchedRemoteConfig.seed(KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT to "120")
        val app = ReturningUser.start()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Runs the worker once, waits on the main thread until its future is done, and uses get()
        // so that a worker failure fails the test. It also checks that every notification posted
        // so far used one channel.
        fun posted(): List<Int> {
            val work = app.startTransferNotificationWork()
            awaitMain { work.isDone }
            work.get()
            assertEquals(setOf("MK_TRANSFER_CHANNEL_ID"), notifications.allNotifications.map { it.channelId }.toSet())
            return listOf(29302, 29303, 29304).filter { notifications.getNotification(it) != null }
        }

        // The same id 29302 serves both install and update; only its cause differs.
        assertEquals(listOf(29302), posted()) // not installed: install it
        installMy2n(app, versionCode = 119)
        assertEquals(listOf(29302), posted()) // too old: update it
        installMy2n(app, versionCode = 120)
        // 120 meets the minimum of 120, so the bound is inclusive. Because 29302 is no longer
        // found, this run removes the earlier install or update notification.
        assertEquals(listOf(29303), posted()) // supported: start the transfer
        val text = notifications.getNotification(29303).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        assertFalse(text, Regex("install|update", RegexOption.IGNORE_CASE).containsMatchIn(text)) // My2N is there and new enough
    }
}

/** The transfer's notification worker, run once with the app's worker factory as WorkManager runs it. */
internal fun App.startTransferNotificationWork() = TestListenableWorkerBuilder.from(this, MkTransferNotificationWorker::class.java)
    .setWorkerFactory(workManagerConfiguration.workerFactory).build().startWork()
