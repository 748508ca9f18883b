/*
 * Declares a one-method contract that turns a list of motion sensor records into a
 * MovementCalculationResult.
 */
package cz.ixnenia.android.bleReliable.shared.smartAlgorithm

import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl.MovementCalculationResult

interface IMovementDetectionStrategy {

    fun calculateMovement(motionSensorValues: List<MotionSensorRecord>): MovementCalculationResult
}
