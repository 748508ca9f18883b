package cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl

import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.Vector
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.div
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.minus
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.norm
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.pow
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.sum
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.times
import cz.ixnenia.android.bleReliable.shared.util.TimeUtil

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
