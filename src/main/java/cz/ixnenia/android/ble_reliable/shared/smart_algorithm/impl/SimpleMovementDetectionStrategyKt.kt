/*
 * Computes a time-weighted variance score for sensor records. euclideanAccelerationNorm puts
 * records into buckets by how many whole intervals ago they were taken. It takes each bucket's
 * variance vector around its mean using the two helpers, and averages the norms of those vectors
 * with weight 1/(1+age).
 */
@file:JvmName("SimpleMovementDetectionStrategyKt")

package cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl

import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.Vector
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.div
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.minus
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.norm
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.pow
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.sum
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.times
import cz.ixnenia.android.ble_reliable.shared.util.TimeUtil

/**
 * Divides by n−1, so one record would divide by zero, and the caller passes only buckets with more
 * than one record.
 */
internal fun calculateMovingSquaredVariance(values: List<MotionSensorRecord>, movingAverage: Vector): Vector {
	return values.map { Vector(it) }
			.map { vector -> (vector - movingAverage).pow(2.0) }
			.sum() * (1.0 / (values.size - 1.0))
}

internal fun calculateMovingAverage(values: List<MotionSensorRecord>): Vector {
	return values.map { Vector(it) }.sum() / values.size
}

internal fun euclideanAccelerationNorm(
		motionSensorValues: List<MotionSensorRecord>,
		currentTimeMillis: Long,
		intervalSizeSeconds: Int,
		cAlpha: Double = 1.0
): Double {
	// The key counts whole intervals back, so with 10-second intervals a record 25 seconds old
	// gets key 2.
	val groupedByMillisBackInTimeAsc = motionSensorValues.groupBy { (currentTimeMillis - it.date.time) / TimeUtil.secondsToMillis(intervalSizeSeconds) }
	var weightSum = 0.0
	var weightedVarianceSum = 0.0
	for (entry in groupedByMillisBackInTimeAsc) {
		// older intervals get a smaller weight
		val weight = 1.0 / (1L - -entry.key)
		if (entry.value.size > 1) {
			weightedVarianceSum += calculateMovingSquaredVariance(entry.value, calculateMovingAverage(entry.value)).norm() * weight
			weightSum += weight
		}
	}

	// This is cAlpha² times the weighted mean, so norms 4 at key 0 and 1 at key 1 give (4+0.5)/1.5
	// = 3.
	return cAlpha * cAlpha / weightSum * weightedVarianceSum
}
