package cz.ixnenia.android.bleReliable.shared.smartAlgorithm

import cz.ixnenia.android.bleReliable.facade.dto.RssiSource
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import java.util.Date

/**
 * The previous mean and variance are passed in, and RssiCalculationResult returns newRssiMean and
 * newRssiVariance, so callers pass each run's values into the next.
 */
interface IRssiCalculator {
    fun turnOn()
    fun turnOff()

    /**
     * Calculates rssi movement from rssi data stored in rssi buffer
     */
    fun calculateRssiMovement(
        mac: String,
        dynamicRssiThreshold: Boolean,
        minRssi: Int,
        maxRssi: Int,
        rssiThreshold: Int,
        previousRssiMean: Double,
        previousRssiVariance: Double,
        algorithmSettings: AlgorithmSettings
    ): RssiCalculationResult

    /**
     * DTO class which stores the values we need to store in order to calculate rssi movement
     */
    data class RssiRecord(
        val mac: String,
        val rssi: Int,
        val date: Date,
        val rssiSource: RssiSource
    )
}
