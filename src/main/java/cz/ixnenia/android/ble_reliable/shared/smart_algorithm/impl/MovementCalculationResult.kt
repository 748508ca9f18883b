/*
 * Bundles one movement calculation's score, step count, sensor records and the name of the
 * strategy used.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl

import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord

data class MovementCalculationResult(
    val movement: Double,
    val steps: Int,
    val movementData: List<MotionSensorRecord>,
    val usedStrategy: String
)
