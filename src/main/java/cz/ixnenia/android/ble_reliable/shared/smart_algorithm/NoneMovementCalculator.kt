/*
 * Implements the movement calculator with no sensor input: turning on or off does nothing, getData
 * is always empty and calculateMovement always reports 1.0.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.MotionSensorValue
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl.MovementCalculationResult

internal class NoneMovementCalculator : IMovementCalculator
{
    fun getData(mac: String): List<MotionSensorValue> {
        return ArrayList()
    }

    override fun calculateMovement(algorithmSettings: AlgorithmSettings): MovementCalculationResult {
        // Tagged with this class's simple name, as the accelerometer calculator tags its results
        // with its own.
        return MovementCalculationResult(1.0, 0, ArrayList(), javaClass.simpleName)
    }

    override fun turnOff() {
    }

    override fun turnOn() {
    }
}
