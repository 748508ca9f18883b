/*
 * Declares a movement calculator that can be switched on and off and turns the given algorithm
 * settings into a MovementCalculationResult.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl.MovementCalculationResult

interface IMovementCalculator {

    fun turnOn()

    fun turnOff()

    fun calculateMovement(algorithmSettings: AlgorithmSettings): MovementCalculationResult


    companion object {
        const val MOVING_THRESHOLD = 0.4
    }
}
