package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

import cz.ixnenia.android.ble_reliable.shared.MotionSensorValue

/**
 * Reports no motion data and a constant movement of 1.0, which leaves time-to-hit unchanged and
 * always counts as moving.
 */
internal class NoneMovementCalculator : IMovementCalculator
{
    override fun getData(mac: String): List<MotionSensorValue> {
        return ArrayList()
    }

    override fun calculateMovement(): Double {
        return 1.0
    }

    override fun turnOff() {
    }

    override fun turnOn() {
    }
}
