/*
 * Checks the rules the transfer feature is built on, using MkTransferTestGraph objects and a test
 * WorkManager that runs work synchronously. They cover the two-hour consent window, remote config
 * defaults and unit conversions, when a config change asks for rescheduling, and support resolved
 * from the other app's installed version code. They also cover the feature state derived from
 * schedule, completion, overlay progress and local data. Remote config values reach the graph only
 * through publish(). Subscribing with test() before publishing keeps every emission for the
 * checks.
 */
package cz.ixnenia.android.mk.transfer

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState.FailedWhileObservingRemoteConfigUpdates
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState.ObservedRemoteConfigUpdate
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.service.KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT
import cz.ixnenia.android.mk.transfer.service.KEY_MK_TRANSFER_FEATURE_ACTIVATE_RELATIVE_START_TIMESTAMP
import cz.ixnenia.android.mk.transfer.service.KEY_MK_TRANSFER_FEATURE_NOTIFICATION_DISPLAY_INTERVAL_H
import cz.ixnenia.android.mk.transfer.service.MY2N_APP_PACKAGE_NAME
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceSupportUnknown
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceSupportUnknown.MkTransferServiceSupportUnknownReason.FailedToObtainRemoteConfig
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationDisplayIntervalUseCase.NotificationDisplayInterval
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
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

/** The rules the transfer jobs rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // mk.transfer joined by MkTransferTestGraph, without the app's start-up
class MkTransferRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val now = Instant.parse("2026-03-02T12:00:00Z")

    @Before fun workManager() =
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

    @Test fun consentIsValidForTwoHoursAfterItWasGiven() {
        val stillValid = DI.provideIsUserConsentGrantedAtTimestampStillValidUseCase(MkTransferTestGraph(context, now).async)
        // The +2 h offset does not change the outcome, since the same instants count whatever the
        // zone.
        fun givenMinutesAgo(minutes: Long) = OffsetDateTime.ofInstant(now.minusSeconds(minutes * 60), ZoneOffset.ofHours(2))
        assertTrue(stillValid(givenMinutesAgo(0)))
        assertTrue(stillValid(givenMinutesAgo(119)))
        // Exactly 120 minutes is already expired, so validity ends before the two-hour mark.
        assertFalse(stillValid(givenMinutesAgo(120)))
    }

    @Test fun remoteConfigDefaultsUnitsAndRescheduling() {
        val graph = MkTransferTestGraph(context, now)
        // Subscribed before anything is published, so values() holds the failure and every later
        // update.
        val configStates = graph.rcListener.observeDataTransferRemoteConfig().test()
        val interval = DI.provideGetNotificationDisplayIntervalUseCase(graph.logger, graph.rcListener)
        assertEquals(
            mapOf(KEY_MK_TRANSFER_FEATURE_ACTIVATE_RELATIVE_START_TIMESTAMP to -1L,
                KEY_MIN_MY2N_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT to -1L, KEY_MK_TRANSFER_FEATURE_NOTIFICATION_DISPLAY_INTERVAL_H to -1.0),
            graph.remoteConfig.defaults
        )
        // No server: the failure carries the defaults as last known values, and the interval falls back to 6 h.
        val failed = configStates.values().last() as FailedWhileObservingRemoteConfigUpdates
        // The third value is the interval in seconds, and it also stays at the unset -1.
        assertEquals(listOf(-1L, -1L, -1L), listOf(failed.lastKnownMkTransferActivateRelativeStartTimestamp,
            failed.lastKnownMinMkTransferAppVersionCodeWithDataTransferSupport, failed.lastKnownMkTransferNotificationDisplayIntervalS))
        assertEquals(NotificationDisplayInterval(6, TimeUnit.HOURS), interval().blockingGet())

        // Published values: the start in s becomes ms, the interval in h becomes s, a negative version code is unknown.
        val featureStates = graph.notifier.observeMkTransferFeatureState().test()
        // 1_200 s becomes 1_200_000 ms, -5 becomes -1, and 1.5 h becomes 5_400 s, after which the
        // interval is given in seconds.
        graph.remoteConfig.publish(startS = 1_200, minVersionCode = -5, intervalH = 1.5)
        assertEquals(ObservedRemoteConfigUpdate(1_200_000, -1, 5_400), configStates.values().last())
        assertEquals(NotificationDisplayInterval(5_400, TimeUnit.SECONDS), interval().blockingGet())
        // Rescheduling only when values that were all known change.
        graph.remoteConfig.publish(startS = 1_200, minVersionCode = 120, intervalH = 1.5)
        // The version code was -1 before this publish, so the change from unknown to 120 does not
        // reschedule.
        featureStates.assertNoValues()
        graph.remoteConfig.publish(startS = 1_200, minVersionCode = 121, intervalH = 1.5)
        // 120 to 121 with every value known emits exactly one rescheduling state.
        featureStates.assertValue(MkTransferFeatureState.MkTransferProcessingReschedulingNeeded)
    }

    @Test fun my2nVersionCodeAgainstTheRemoteMinimum() {
        val graph = MkTransferTestGraph(context, now)
        val support = graph.supportResolver.observeResolvedDataTransferSupport().test()
        assertEquals(MkTransferRcAwareServiceSupportedState.MkTransferAppNotInstalled, support.values().last())

        installMy2n(context, versionCode = 120)
        // The resolver is asked to reevaluate after the install, before the new state is read.
        graph.supportResolver.reevaluateDataTransferSupport()
        val unknown = support.values().last() as MkTransferServiceSupportUnknown
        // Installed but with no remote config yet, support cannot be decided.
        assertTrue(unknown.reason is FailedToObtainRemoteConfig)

        graph.remoteConfig.publish(startS = 0, minVersionCode = 121, intervalH = 6.0)
        // 120 is below the minimum 121, and the state carries the installed code 120.
        assertEquals(MkTransferRcAwareServiceSupportedState.MkTransferServiceNotSupported(120), support.values().last())
        graph.remoteConfig.publish(startS = 0, minVersionCode = 120, intervalH = 6.0)
        // Equal codes count as supported.
        assertEquals(MkTransferRcAwareServiceSupportedState.MkTransferServiceSupported(120), support.values().last())
    }

    @Test fun featureStateFromScheduleCompletionAndTheOtherApp() {
        val graph = MkTransferTestGraph(context, now)
        fun state() = graph.currentState().blockingGet()
        // Before any remote config, the state is still being resolved.
        assertEquals(MkTransferFeatureState.ResolvingMkTransferFeatureState, state())

        // A start one day after now gives Scheduled; the completed flag then overrides it.
        graph.remoteConfig.publish(startS = now.epochSecond + 86_400, minVersionCode = 120, intervalH = 6.0)
        assertEquals(MkTransferFeatureState.MkTransferProcessingScheduled, state())
        graph.prefs.completed = true
        assertEquals(MkTransferFeatureState.MkTransferProcessingCompleted, state())
        graph.prefs.completed = false

        // Start time passed: the other app decides (install and update: see the notification worker's test).
        graph.remoteConfig.publish(startS = now.epochSecond - 86_400, minVersionCode = 120, intervalH = 6.0)
        installMy2n(context, versionCode = 120)
        assertEquals(MkTransferFeatureState.DataTransferReadyToStart, state())
        // A transfer the overlay left mid-animation resumes at the start of the animation.
        graph.prefs.overlayLastSeen = MkTransferFeatureState.DataTransferFlowInProgressAnimatingTransfer::class.java.name
        graph.prefs.startedLocallyAt = OffsetDateTime.now()
        // A stored start plus an animating overlay class resolves to the start of the animation
        // with the flag true.
        assertEquals(MkTransferFeatureState.DataTransferFlowInProgressStartTransferAnimation(true), state())

        // Nothing to transfer: the app disables itself and the flow is over.
        graph.prefs.overlayLastSeen = null
        graph.noLocationsAndNoNfcData = true
        assertEquals(MkTransferFeatureState.MkTransferProcessingCompleted, state())
        // Resolving this state sets the completed flag itself, and shows both messages in this
        // order.
        assertTrue(graph.prefs.completed)
        assertEquals(listOf("sdk processing disabled", "use the other app"), graph.displayed)
    }
}

/**
 * Registers the other app's package with the given version code, so each mk.transfer test can make
 * it absent, too old or new enough.
 */
internal fun installMy2n(context: Context, versionCode: Long, uid: Int = 10_321) =
    shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = MY2N_APP_PACKAGE_NAME
        longVersionCode = versionCode
        applicationInfo = ApplicationInfo().apply { packageName = MY2N_APP_PACKAGE_NAME; this.uid = uid }
    })
