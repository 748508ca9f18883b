package cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl

import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorType
import cz.ixnenia.android.bleReliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IMovementDetectionStrategy
import cz.ixnenia.android.bleReliable.shared.util.TimeUtil
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import kotlin.math.E
import kotlin.math.pow
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.Vector
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.div
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.minus
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.norm
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.pow
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.sum
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.times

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
            movementAlgorithmPreferences.cAlpha.toDouble()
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
                if (d1.isNaN()) d2 else if (d2.isNaN()) d1 else d1 + d2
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

/**
 * Computes moving square variance of values relative to given moving average.
 */
fun calculateMovingSquaredVariance(
    values: List<MotionSensorRecord>,
    movingAverage: Vector
) : Vector {

    val vectors = values.map { Vector(it) }
    val squaredDistance = vectors.map { (it - movingAverage).pow(2.0) }

    // Divides by n - 1, not n, which gives the sample variance on each axis. Example: axis values
    // 1 and 3 with average 2 give (1 + 1) / 1 = 2. A single value would divide by zero, so callers
    // pass at least two values.
    return squaredDistance.sum().times(1.0 / (values.size - 1.0))
}

/**
 * Computes moving average of values.
 */
fun calculateMovingAverage(
    values: List<MotionSensorRecord>
) : Vector {

    val vectors = values.map { Vector(it) }

    return vectors.sum() / values.size
}

/**
 * Euclidean acceleration norm of the motion sensor values.
 *
 *  - moving average is computed as arithmetic mean of received values within each time interval
 *
 *  - euclidean acceleration norm uses formula:
 *
 *    EAN = CAlpha^2 * (1 / sum(1 / time interval)) *
 *      sum (
 *        (1 / time interval) * norm(moving square variance of acceleration(time interval))
 *      )
 *
 *    where time interval is the 1-based index of the interval counted back from currentTimeMillis
 *    and only intervals with more than one value are included
 */
fun euclideanAccelerationNorm(
    motionSensorValues: List<MotionSensorRecord>,
    currentTimeMillis: Long,
    intervalSizeSeconds: Int,
    cAlpha: Double = 1.0
) : Double {

    // convert from non-grouped list to grouped map for EAN
    val groupedByTimeInterval = LinkedHashMap<Long, MutableList<MotionSensorRecord>>()

    motionSensorValues.forEach {
        // Long division buckets records by age, and key 0 holds the newest interval. Example: with
        // 2 s intervals, a record 4500 ms old gets key 2, index 3 and weight 1/3.
        val timeInterval = (currentTimeMillis - it.date.time) / TimeUtil.secondsToMillis(intervalSizeSeconds)
        groupedByTimeInterval.getOrPut(timeInterval) { ArrayList() }.add(it)
    }

    // compute Euclidean Acceleration Norm (EAN)

    var alpha = 0.0
    var euclideanAccelerationNorm = 0.0

    groupedByTimeInterval.forEach {

        val timeIntervalIndex = it.key + 1
        val measuredValues = it.value

        // skip time intervals with fewer than two values
        if (measuredValues.size > 1) {

            val movingAverage = calculateMovingAverage(measuredValues)
            val movingVariance =  calculateMovingSquaredVariance(measuredValues, movingAverage)

            euclideanAccelerationNorm += (1.0 / timeIntervalIndex) * movingVariance.norm()
            alpha += (1.0 / timeIntervalIndex)
        }
    }

    // If no interval had two values, alpha stays 0 and the result is NaN (Infinity times 0.0).
    return cAlpha*cAlpha / alpha * euclideanAccelerationNorm
}
