/*
 * Holds one movement calculation's score, step count, underlying sensor records and a label naming
 * the strategy used.
 */
package cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl

import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord

data class MovementCalculationResult(
    val movement: Double,
    val steps: Int,
    val movementData: List<MotionSensorRecord>,
    val usedStrategy: String
)
