/*
 * Computes RSSI figures without state: an inverse-variance update of a running mean and variance,
 * and a threshold derived from observed bounds and the algorithm setting.
 */
package cz.ixnenia.android.ble_reliable.facade

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings

import kotlin.math.max
import kotlin.math.min

object RssiThreshold {

    private const val FIXED_VARIANCE = 100.0

    /**
     * Expects rssiVariance from calculateRssiVariance: a variance of 100 gives 50, so a mean of
     * -70 plus a reading of -60 yields -65.
     */
    fun calculateRssiMean(rssiVariance: Double, currentMean: Double, currentVariance: Double, newValue: Int) =
        rssiVariance * (currentMean / currentVariance + newValue / FIXED_VARIANCE)

    fun calculateRssiVariance(currentVariance: Double) = 1 / (1 / currentVariance + 1 / FIXED_VARIANCE)

    fun calculateLegacyThreshold(
        min: Int,
        max: Int,
        settings: AlgorithmSettings
    ): Int {

        // A spread under 10 gives -90; otherwise the midpoint of the clamped bounds is used, so
        // -100 and -50 give -83.
        var legacyRssiThreshold = if (max - min < 10) {
            -90
        } else {
            val minRssi = max(-120, min)
            val maxRssi = min(-65, max)
            minRssi + (maxRssi - minRssi) / 2
        }
        // Only ORIGINAL keeps the computed value.
        when (settings) {
            AlgorithmSettings.DYNAMIC, AlgorithmSettings.CONVENIENCE -> {
                legacyRssiThreshold = -65
            }
            AlgorithmSettings.SECURE -> {
                legacyRssiThreshold = -60
            }
            AlgorithmSettings.ORIGINAL -> {
            }
        }
        return legacyRssiThreshold
    }
}
