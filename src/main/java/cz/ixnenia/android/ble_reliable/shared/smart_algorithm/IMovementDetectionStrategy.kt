/*
 * Declares an interchangeable strategy that reduces a list of motion sensor samples to one
 * MovementCalculationResult.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl.MovementCalculationResult

interface IMovementDetectionStrategy {
    fun calculateMovement(motionSensorValues: List<MotionSensorRecord>): MovementCalculationResult
}
