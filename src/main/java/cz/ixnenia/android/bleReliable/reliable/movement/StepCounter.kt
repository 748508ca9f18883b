/*
 * Counts steps one call at a time and signals once enough arrive with no gap longer than 30
 * seconds.
 */
package cz.ixnenia.android.bleReliable.reliable.movement

import java.util.Date

class StepCounter(var necessaryStepCount: Int) {
    companion object {
        private const val STEP_TIME_WINDOW_MS = 30000
    }

    private var stepNum = 0
    private var lastStep: Long = 0

    /**
     * With necessaryStepCount 3, three close calls return false, false, true and then counting
     * restarts. A count of zero or less is never reached.
     */
    fun isPastStepThreshold(): Boolean {
        if (isPastWindow()) {
            stepNum = 0
        }
        lastStep = Date().time

        stepNum++
        if (stepNum == necessaryStepCount) {
            stepNum = 0
            return true
        }

        return false
    }

    private fun isPastWindow(): Boolean {
        val now = Date().time
        return now - lastStep > STEP_TIME_WINDOW_MS
    }
}
