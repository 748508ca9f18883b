package cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl

import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorType
import cz.ixnenia.android.bleReliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IMovementDetectionStrategy
import cz.ixnenia.android.bleReliable.shared.util.TimeUtil
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import kotlin.math.E
import kotlin.math.pow

class SimpleMovementDetectionStrategy(
    private val movementAlgorithmPreferences: IMovementAlgorithmPreferences,
) : IMovementDetectionStrategy {

    private val TAG = javaClass.simpleName

    override fun calculateMovement(motionSensorValues: List<MotionSensorRecord>): MovementCalculationResult {
        val systemCurrent = System.currentTimeMillis()


        // An empty input counts as full movement (score 1.0).
        if (motionSensorValues.isEmpty()) {
            return MovementCalculationResult(
                1.0,
                0,
                mutableListOf(),
                TAG,
            )
        }


        // The window is history × intervalSizeSeconds, in ms; for example 5 × 2 gives 10000 ms.
        // Only samples newer than that are scored.
        val rssiHistorySeconds = TimeUtil.secondsToMillis(movementAlgorithmPreferences.history * movementAlgorithmPreferences.intervalSizeSeconds)

        val accelerationExt = motionSensorValues.filter {
            it.motionSensorType == MotionSensorType.ACCELEROMETER &&
                    (it.date.time > (systemCurrent - rssiHistorySeconds))
        }

        var d1 = euclideanAccelerationNorm(
            accelerationExt,
            systemCurrent,
            movementAlgorithmPreferences.intervalSizeSeconds,
            movementAlgorithmPreferences.cAlpha
        )

        val gyroscopeExt = motionSensorValues.filter {
            it.motionSensorType == MotionSensorType.GYROSCOPE &&
                    (it.date.time > (systemCurrent - rssiHistorySeconds))
        }

        val d2 = euclideanAccelerationNorm(
            gyroscopeExt,
            systemCurrent,
            movementAlgorithmPreferences.intervalSizeSeconds
        )

        // pro pripad, kdy chybi obe hodnoty, nastavime normu na 1
        // movementScore = 1 -> tzn. detekce pohybu
        d1 = when {
            (accelerationExt.isNotEmpty() && gyroscopeExt.isNotEmpty()) -> {
                d1 + d2
            }
            (accelerationExt.isEmpty()) -> {
                if (gyroscopeExt.isNotEmpty()) {
                    d2
                } else {
                    1.0
                }
            }
            else -> d1
        }

        // Maps d1 ≥ 0 onto [0, 1) as 2/(e^(-k·d1)+1) - 1. For example, k = 1 and d1 = 1 give about
        // 0.46.
        d1 = (2 / (E.pow(-movementAlgorithmPreferences.k.toDouble() * d1) + 1)) - 1

        val records = (accelerationExt + gyroscopeExt).sortedBy { it.date } //older -> newer
            .toMutableList()

        // Dirty Workaround
        val movementScoreOut = if (d1.isNaN()) 0.0 else d1

        return MovementCalculationResult(
            movementScoreOut,
            0,
            records,
            TAG,
        )
    }
}
