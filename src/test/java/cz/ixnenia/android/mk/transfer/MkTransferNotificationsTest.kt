package cz.ixnenia.android.mk.transfer

import android.app.NotificationManager
import androidx.test.runner.lifecycle.ApplicationLifecycleCallback
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import cz.ixnenia.android.mk.transfer.service.KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT
import cz.ixnenia.android.mk.transfer.work.MkTransferNotificationWorker
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.AppTestRunner
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.testing.ReturningUser
import cz.ixnenia.android.mobileKeyAndroid.testing.awaitMain
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File

/** The transfer notifications as the app posts them: its notification worker, made by the app's worker factory. */
@RunWith(AppTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class MkTransferNotificationsTest {

    /**
     * A returning user's Remote Config, activated in an earlier run (the server is out of reach in this one). Firebase's
     * provider has read its files before this stage: its cached files and its app are dropped, and it starts again on them.
     */
    private val fetchedEarlier = ApplicationLifecycleCallback { app, stage ->
        if (stage != ApplicationStage.PRE_ON_CREATE) return@ApplicationLifecycleCallback
        File(app.filesDir, "frc_${app.getString(R.string.google_app_id)}_firebase_activate.json").writeText(JSONObject()
            .put("configs_key", JSONObject().put(KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT, "120"))
            .put("fetch_time_key", System.currentTimeMillis()).put("abt_experiments_key", JSONArray()).toString())
        forgetRemoteConfigFiles()
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(app)
    }

    /** Remote Config keeps what it read from its files in static maps, which would carry them into the next test. */
    @After
    fun forgetRemoteConfigFiles() {
        ConfigCacheClient.clearInstancesForTest()
        ConfigStorageClient.clearInstancesForTest()
    }

    @Test
    fun notificationWorkerPostsInstallUpdateOrStartTransferByTheOtherApp() {
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback(fetchedEarlier)
        val app = ReturningUser.start()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun posted(): List<Int> {
            val work = TestListenableWorkerBuilder.from(app, MkTransferNotificationWorker::class.java)
                .setWorkerFactory(app.workManagerConfiguration.workerFactory).build().startWork()
            awaitMain { work.isDone }
            work.get()
            assertEquals(setOf("MK_TRANSFER_CHANNEL_ID"), notifications.allNotifications.map { it.channelId }.toSet())
            return listOf(29302, 29303, 29304).filter { notifications.getNotification(it) != null }
        }

        assertEquals(listOf(29302), posted()) // not installed: install it
        installMy2n(app, versionCode = 119)
        assertEquals(listOf(29302), posted()) // too old: update it
        installMy2n(app, versionCode = 120)
        assertEquals(listOf(29303), posted()) // supported: start the transfer
    }
}
