package cz.ixnenia.android.bleReliable.facade

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import kotlin.math.max
import kotlin.math.min

object RssiThreshold {
    /**
     * Pass the result of calculateRssiVariance as currentVariance. With mean -80, variance 100 and
     * x -70, this gives 50*(-0.8-0.7) = -75.
     */
    fun calculateRssiMean(currentVariance: Double, previousMean: Double, previousVariance: Double, x: Int): Double {
        return currentVariance * (previousMean / previousVariance + x / FIXED_VARIANCE)
    }

    /**
     * With previousVariance 100, the result is 1/(0.01+0.01) = 50.
     */
    fun calculateRssiVariance(previousVariance: Double): Double {
        return 1 / (1 / previousVariance + 1 / FIXED_VARIANCE)
    }

    private const val FIXED_VARIANCE = 100.0

    fun calculateLegacyThreshold(min: Int, max: Int, algorithmSettings: AlgorithmSettings): Int {
        val hasHighDiff = max - min < 10
        val newMax = min(-65, max) //adds max while keeping the reasonable limit
        val newMin = max(-120, min) // in case the min number is like -111
        val newRssi = when {

            hasHighDiff -> -90 // default for legacyAlgo in case the more precise one can't be determined

            else -> newMin + (newMax - newMin) / 2
        }
        return when (algorithmSettings) {
            AlgorithmSettings.DYNAMIC, AlgorithmSettings.CONVENIENCE -> -65
            AlgorithmSettings.ORIGINAL -> newRssi
            AlgorithmSettings.SECURE -> -60
        }
    }
}
