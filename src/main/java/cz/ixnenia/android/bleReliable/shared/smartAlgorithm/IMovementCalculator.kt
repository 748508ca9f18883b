package cz.ixnenia.android.bleReliable.shared.smartAlgorithm

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl.MovementCalculationResult

/**
 * Reads motion data from its own buffer and takes only AlgorithmSettings, unlike
 * IMovementDetectionStrategy, which is handed the records.
 */
interface IMovementCalculator {
    fun turnOn()
    fun turnOff()

    /**
     * Calculates movement from motion sensor data stored in motion sensor buffer
     */
    fun calculateMovement(algorithmSettings: AlgorithmSettings): MovementCalculationResult

    companion object {
        /**
         * Minimal required movement to be considered as "moving"
         */
        const val MOVING_THRESHOLD = 0.4

    }
}
