/*
 * Drives the start check, the scheduling and notification workers and the install broadcast
 * receiver. They run against WorkManager's test instance, with synchronous executors and the
 * graph's worker factory. Tests move the feature forward by publishing start time, minimum version
 * code and interval through graph.remoteConfig, by calling installMy2n with a version code, and by
 * flipping graph.prefs. They read results from worker output data, unique-work queries, the
 * initial delay stored for pending notification work, graph.displayed and the feature-state
 * stream.
 */
package cz.ixnenia.android.mk.transfer

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.service.MY2N_APP_PACKAGE_NAME
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState
import cz.ixnenia.android.mk.transfer.uc.receiver.RegisterInstallBroadcastReceiverHandler
import cz.ixnenia.android.mk.transfer.work.MkTransferNotificationWorker
import cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

/** The start check, the two workers and the install receiver, on WorkManager's test runtime. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // mk.transfer joined by MkTransferTestGraph, without the app's start-up
class MkTransferWorkTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val now = Instant.parse("2026-03-02T12:00:00Z")
    /**
     * JUnit builds a new instance for each test, so each test gets its own graph, prefs and remote
     * config.
     */
    private val graph = MkTransferTestGraph(context, now)
    private lateinit var workManager: WorkManager

    /**
     * Both executors are synchronous, so enqueued work and WorkManager's bookkeeping finish before
     * enqueue returns. This must run before any WorkManager.getInstance call.
     */
    @Before fun workManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder()
            .setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).setWorkerFactory(graph.workerFactory).build())
        workManager = WorkManager.getInstance(context)
    }

    /** The start time as Remote Config holds it: the device's wall-clock time, in seconds as if it were UTC. */
    private fun startS(fromNow: Duration) = LocalDateTime.ofInstant(now.plus(fromNow), ZoneId.systemDefault()).toEpochSecond(ZoneOffset.UTC)

    /**
     * Blocks on the future, which is already complete with synchronous executors.
     */
    private fun unique(name: String) = workManager.getWorkInfosForUniqueWork(name).get()
    /**
     * Counts only ENQUEUED notification work. It is null when there is none or more than one, and
     * otherwise gives the stored WorkSpec's initial delay, for example 10 800 000 ms for a start
     * three hours ahead.
     */
    private fun pendingNotificationDelayMs(): Long? = unique(MkTransferNotificationWorker.NOTIFICATION_WORKER_NAME)
        .singleOrNull { it.state == WorkInfo.State.ENQUEUED }
        ?.let { WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(it.id.toString())!!.initialDelay }

    /**
     * Builds the worker outside WorkManager through the graph's factory and waits for its result;
     * work it enqueues goes to the test WorkManager.
     */
    private inline fun <reified W : ListenableWorker> run(input: Data = Data.EMPTY): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(context, W::class.java).setWorkerFactory(graph.workerFactory).setInputData(input).build().startWork().get()

    @Test fun startCheckSchedulesOnFirstRunThenReportsTheState() {
        // With prefs.scheduled false, this first check enqueues the scheduling worker, which runs
        // at once on the synchronous executor.
        graph.processManager.getStartCompletable(context).blockingAwait()
        assertTrue(graph.prefs.scheduled)
        assertTrue(MkTransferSchedulingWorker.SCHEDULING_WORKER_TAG in unique(MkTransferSchedulingWorker.SCHEDULING_WORKER_NAME).single().tags)
        // Its first run finds no start time (no server yet), so nothing else is scheduled.
        assertTrue(unique(MkTransferNotificationWorker.NOTIFICATION_WORKER_NAME).isEmpty())

        // Subscribed before the publish so every later state is recorded; values().last() is the
        // newest.
        val states = graph.notifier.observeMkTransferFeatureState().test()
        // Start a day ahead, minimum version code 120, notification interval 6 h.
        graph.remoteConfig.publish(startS(Duration.ofDays(1)), 120, 6.0)
        graph.processManager.getStartCompletable(context).blockingAwait()
        assertEquals(MkTransferFeatureState.MkTransferProcessingScheduled, states.values().last())
        // Once completed, the install receiver is unregistered.
        graph.prefs.completed = true
        graph.processManager.getStartCompletable(context).blockingAwait()
        assertEquals(MkTransferFeatureState.MkTransferProcessingCompleted, states.values().last())
        // Checked by identity against the receivers Robolectric holds as registered.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.any { it.broadcastReceiver === graph.receiver })
    }

    @Test fun schedulingWorkerSchedulesTheNotificationWorkerByTheStartTime() {
        // With no published start time, the scheduling worker reports that it cannot schedule and
        // enqueues no notification work.
        assertEquals("ScheduleFutureUnknown", run<MkTransferSchedulingWorker>().outputData.getString("ScheduleInfoType"))
        assertEquals(null, pendingNotificationDelayMs())

        graph.remoteConfig.publish(startS(Duration.ofHours(3)), 120, 2.0)
        assertEquals("ScheduleFuture", run<MkTransferSchedulingWorker>().outputData.getString("ScheduleInfoType"))
        // Start 3 h ahead gives an initial delay of 3 h, 10 800 000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(3), pendingNotificationDelayMs())
        // Nothing is shown yet, because the notification worker has only been enqueued, not run.
        assertTrue(graph.displayed.isEmpty())

        // Start time passed: the notification worker runs at once (and then waits the 2 h interval).
        graph.remoteConfig.publish(startS(Duration.ofHours(-1)), 120, 2.0)
        // A start time one hour past makes the notification worker run at once. The other app is
        // not installed, so it shows the install prompt and re-enqueues itself after the 2 h
        // interval, 7 200 000 ms.
        assertEquals("ScheduleNow", run<MkTransferSchedulingWorker>().outputData.getString("ScheduleInfoType"))
        assertEquals(listOf("install or update the other app"), graph.displayed)
        assertEquals(TimeUnit.HOURS.toMillis(2), pendingNotificationDelayMs())
    }

    @Test fun notificationWorkerNotifiesByTheOtherAppAndReschedules() {
        val states = graph.notifier.observeMkTransferFeatureState().test()
        graph.remoteConfig.publish(startS(Duration.ofHours(-1)), 120, 2.0)
        // The schedule timestamp is one hour before now, encoded as wall-clock time read as UTC,
        // matching startS.
        val input = Data.Builder().putLong(MkTransferNotificationWorker.INPUT_KEY_NOTIFICATION_SCHEDULE_TIMESTAMP,
            LocalDateTime.ofInstant(now.minusSeconds(3_600), ZoneId.systemDefault()).toInstant(ZoneOffset.UTC).toEpochMilli()).build()
        fun action() = run<MkTransferNotificationWorker>(input).outputData.getString(MkTransferNotificationWorker.RESULT_KEY_NOTIFICATION_WORKER_ACTION_TYPE)

        // Without the package, the worker asks for installation and reschedules after the 2 h
        // interval.
        assertEquals("DisplayInstallTargetMkTransferAppNotification", action())
        assertEquals(MkTransferFeatureState.MkTransferAppNeedsToBeInstalled, states.values().last())
        assertEquals(TimeUnit.HOURS.toMillis(2), pendingNotificationDelayMs())
        // Version code 119 is below the published minimum of 120, so an update is asked for.
        installMy2n(context, versionCode = 119)
        assertEquals("DisplayUpdateTargetMkTransferAppNotification", action())
        assertEquals(MkTransferFeatureState.MkTransferAppNeedsToBeUpdated(119), states.values().last())
        // Version code 120 equals the minimum and is accepted.
        installMy2n(context, versionCode = 120)
        assertEquals("DisplayDataTransferNotification", action())
        assertEquals(MkTransferFeatureState.DataTransferReadyToStart, states.values().last())
        // Install and update prompts go through the same action, then the transfer prompt follows.
        assertEquals(listOf("install or update the other app", "install or update the other app", "start transfer"), graph.displayed)

        // Completed: the flow ends, the receiver is unregistered and nothing is rescheduled.
        RegisterInstallBroadcastReceiverHandler(context, graph.receiver)().blockingAwait()
        graph.prefs.completed = true
        // With prefs.completed true, the worker ends the flow and enqueues nothing more.
        assertEquals("EndFlow", action())
        assertEquals(null, pendingNotificationDelayMs())
    }

    @Test fun installReceiverReevaluatesAndRestartsTheWork() {
        graph.remoteConfig.publish(startS(Duration.ofHours(-1)), 120, 2.0)
        // Registered first so the broadcasts below reach graph.receiver.
        RegisterInstallBroadcastReceiverHandler(context, graph.receiver)().blockingAwait()
        val support = graph.supportResolver.observeResolvedDataTransferSupport().test()
        assertEquals(MkTransferRcAwareServiceSupportedState.MkTransferAppNotInstalled, support.values().last())
        fun broadcast(action: String) {
            // The package URI and EXTRA_UID follow the platform's package broadcasts; the uid
            // matches the one mapped in the package manager below.
            context.sendBroadcast(Intent(action, Uri.parse("package:$MY2N_APP_PACKAGE_NAME")).putExtra(Intent.EXTRA_UID, 10_321))
            // Broadcasts are delivered on the main looper, which must be idled before the
            // assertions.
            shadowOf(Looper.getMainLooper()).idle()
        }

        installMy2n(context, versionCode = 120)
        // The package is installed and its uid mapped before the broadcast, so a lookup by uid
        // during handling finds it.
        shadowOf(context.packageManager).setPackagesForUid(10_321, MY2N_APP_PACKAGE_NAME)
        broadcast(Intent.ACTION_PACKAGE_ADDED)
        assertEquals(MkTransferRcAwareServiceSupportedState.MkTransferServiceSupported(120), support.values().last())
        // Handling the install enqueued the scheduling work again under its unique name, leaving
        // exactly one entry.
        assertEquals(1, unique(MkTransferSchedulingWorker.SCHEDULING_WORKER_NAME).size)

        shadowOf(context.packageManager).deletePackage(MY2N_APP_PACKAGE_NAME)
        // Passing no packages clears the uid mapping, so the removal broadcast finds the package
        // gone.
        shadowOf(context.packageManager).setPackagesForUid(10_321)
        broadcast(Intent.ACTION_PACKAGE_REMOVED)
        assertEquals(MkTransferRcAwareServiceSupportedState.MkTransferAppNotInstalled, support.values().last())
    }
}
