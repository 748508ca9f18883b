/*
 * Tests the transfer overlay's view model with its dependencies drawn from MkTransferTestGraph,
 * together with the routing functions its dialog calls on the view model's events. show()
 * publishes a feature state through the graph's notifier and idles the main looper before reading
 * the view model's state. Continue clicks are checked in three ways: through the events they
 * raise, through what they record in the graph's prefs, and through the intent the routing
 * function then starts from a bare activity. IO work runs on the trampoline scheduler so that each
 * click's work completes before the next assertion.
 */
package cz.ixnenia.android.mk.transfer

import android.app.Application
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.presentation.routeToGooglePlayStorePageForMobileKeyInAppOrBrowser
import cz.ixnenia.android.mk.transfer.presentation.routeToMy2nAppEvent
import cz.ixnenia.android.mk.transfer.presentation.vm.MkTransferOverlayVM
import cz.ixnenia.android.mk.transfer.service.MY2N_APP_PACKAGE_NAME
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.OffsetDateTime

/**
 * The overlay's view model and the navigation its dialog runs on the view model's events. (The dialog itself is a Hilt
 * fragment: it is hosted once the app's Hilt component is in the build.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // mk.transfer joined by MkTransferTestGraph, without the app's start-up
class MkTransferOverlayTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val now = Instant.parse("2026-03-02T12:00:00Z")
    /**
     * Built per test instance, so the prefs, notifier and remote config it holds start fresh for
     * each test.
     */
    private val graph = MkTransferTestGraph(context, now)

    @Before fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Trampoline runs IO work on the subscribing thread, so each completable the view model
        // starts has finished by the next line.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After fun tearDown() = RxJavaPlugins.reset()

    @Test fun overlayStatesAndContinueToTheStoreOrTheOtherApp() {
        // The fifth dependency is a fake that stores its first argument as prefs.startedLocallyAt,
        // which is how the test sees that a click recorded the start.
        val vm = MkTransferOverlayVM(graph.analytics, graph.hideAllNotifications, DI.provideObserveMkTransferFeatureStateUseCase(graph.notifier),
            graph.setOverlayLastSeen, fake { _, a -> Completable.fromAction { graph.prefs.startedLocallyAt = a[0] as OffsetDateTime } }, graph.rcListener)
        fun show(state: MkTransferFeatureState) {
            graph.notifier.notifyMkTransferFeatureState(state)
            // The view model's state is read only after the main looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(state, vm.mkTransferFeatureStateUpdates.value)
        }
        // The dialog routes from its activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = shadowOf(activity)

        // Install and update: continue records the start and opens the store (a browser here: no Play Store app).
        for (state in listOf(MkTransferFeatureState.MkTransferAppNeedsToBeInstalled, MkTransferFeatureState.MkTransferAppNeedsToBeUpdated(800))) {
            show(state)
            // Cleared before each click, so the assertNotNull below proves that this particular
            // click set it.
            graph.prefs.startedLocallyAt = null
            vm.onContinueButtonClicked(state)
            assertEquals(Unit, vm.goToPlayStoreEvent.value)
            assertNotNull(graph.prefs.startedLocallyAt)
            // The state is recorded by class name, the same form MkTransferRulesTest writes into
            // overlayLastSeen when it resumes an animation.
            assertEquals(state.javaClass.name, graph.prefs.overlayLastSeen)
            routeToGooglePlayStorePageForMobileKeyInAppOrBrowser(activity)
            assertEquals("https://play.google.com/store/apps/details?id=$MY2N_APP_PACKAGE_NAME", app.nextStartedActivity.dataString)
        }

        // Ready: continue opens the other app with this app's Remote Config values.
        installMy2n(context, versionCode = 120)
        // Registers a launcher activity with a MAIN and LAUNCHER filter so that a launch intent
        // for the other app's package can resolve.
        val launcher = ComponentName(MY2N_APP_PACKAGE_NAME, "$MY2N_APP_PACKAGE_NAME.Main")
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Start 1_800_000_000 s reaches the other app as 1_800_000_000_000 ms, and 2.0 h as 7_200
        // s, as asserted below.
        graph.remoteConfig.publish(startS = 1_800_000_000, minVersionCode = 120, intervalH = 2.0)
        show(MkTransferFeatureState.DataTransferReadyToStart)
        vm.onContinueButtonClicked(MkTransferFeatureState.DataTransferReadyToStart)
        // Idled so the goToMy2nAppEvent value is set before it is routed.
        shadowOf(Looper.getMainLooper()).idle()
        routeToMy2nAppEvent(activity, vm.goToMy2nAppEvent.value, true)
        val opened = app.nextStartedActivity
        assertEquals(launcher, opened.component)
        assertEquals(true, opened.getBooleanExtra("showMkTransferOverlay", false))
        assertEquals(1_800_000_000_000L, opened.getLongExtra("actualTransferStartTimeInMk", 0))
        assertEquals(7_200L, opened.getLongExtra("actualMkTransferIntervalInMk", 0))

        // Scheduled or completed meanwhile: the overlay closes by itself.
        show(MkTransferFeatureState.MkTransferProcessingCompleted)
        // No click is needed: the completed state alone raises the close event.
        assertEquals(Unit, vm.closeClickedEvent.value)
    }
}
