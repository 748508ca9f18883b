package cz.ixnenia.android.bleReliable.shared.smartAlgorithm

/**
 * DTO class which encapsulates the result of IRssiCalculator.calculateRssiMovement().
 */
data class RssiCalculationResult(
    val timeToHit: Double,
    val rssiRecords: List<IRssiCalculator.RssiRecord>,
    val newRssiMean: Double,
    val newRssiVariance: Double,
    val threshold: Double
)
