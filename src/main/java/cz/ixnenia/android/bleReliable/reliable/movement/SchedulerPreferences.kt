/*
 * Stores the movement scheduler's tunables in the preferences store named by getPreferencesName:
 * an idle timeout in milliseconds, a step count and a step detection threshold. Each getter passes
 * its default to the base class for the case where nothing is stored. Setters go through the base
 * class's async put methods.
 */
package cz.ixnenia.android.bleReliable.reliable.movement

import android.content.Context
import cz.ixnenia.android.bleReliable.shared.preferences.BaseSharedPreferences

class SchedulerPreferences(context: Context) : BaseSharedPreferences(context) {
    companion object {
        private const val SCHEDULER_SHARED_PREFERENCES = "SCHEDULER_SHARED_PREFERENCES"

        private const val NECESSARY_STEP_COUNT = "NECESSARY_STEP_COUNT"
        private const val NECESSARY_STEP_COUNT_DEFAULT = 3

        private const val IDLE_TIMEOUT = "IDLE_TIMEOUT"
        /**
         * 60000 ms is one minute.
         */
        private const val IDLE_TIMEOUT_MS_DEFAULT = 60000L

        private const val STEP_THRESHOLD = "STEP_THRESHOLD"
        private const val STEP_THRESHOLD_DEFAULT = 15.0F
    }

    var idleAfter: Long
        get() = getLong(IDLE_TIMEOUT, IDLE_TIMEOUT_MS_DEFAULT)
        set(idleTimeoutMs) = putLongAsync(IDLE_TIMEOUT, idleTimeoutMs)

    var activeAfterSteps: Int
        get() = getInt(NECESSARY_STEP_COUNT, NECESSARY_STEP_COUNT_DEFAULT)
        set(stepCount) = putIntAsync(NECESSARY_STEP_COUNT, stepCount)

    var stepDetectionThreshold: Float
        get() = getFloat(STEP_THRESHOLD, STEP_THRESHOLD_DEFAULT)
        set(threshold) = putFloatAsync(STEP_THRESHOLD, threshold)

    override fun getPreferencesName(): String {
        return SCHEDULER_SHARED_PREFERENCES
    }
}
