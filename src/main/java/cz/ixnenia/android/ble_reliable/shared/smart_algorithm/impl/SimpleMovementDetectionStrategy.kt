/*
 * Turns recent accelerometer and gyroscope records into one movement score. Only records newer
 * than history × intervalSizeSeconds are kept, each sensor is scored with
 * euclideanAccelerationNorm (only the accelerometer gets cAlpha), and the scores are combined and
 * mapped through the sigmoid 2/(1+e^(-k·norm))−1. The result holds the score, a step count of 0,
 * the kept records sorted by date, and the class name as tag.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl

import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorType
import cz.ixnenia.android.ble_reliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IMovementDetectionStrategy
import cz.ixnenia.android.ble_reliable.shared.util.TimeUtil
import kotlin.math.pow

internal class SimpleMovementDetectionStrategy(
		private val movementAlgorithmPreferences: IMovementAlgorithmPreferences
) : IMovementDetectionStrategy {

	private val TAG: String = javaClass.simpleName

	override fun calculateMovement(
			motionSensorValues: List<MotionSensorRecord>
	): MovementCalculationResult {
		val currentTime = System.currentTimeMillis()
		// Empty input returns a score of 1.0 with no records.
		if (motionSensorValues.isEmpty()) return MovementCalculationResult(1.0, 0, ArrayList(), TAG)
		// For example, history 3 and intervalSizeSeconds 10 give a 30-second window.
		val millisBack = TimeUtil.secondsToMillis(
				movementAlgorithmPreferences.history * movementAlgorithmPreferences.intervalSizeSeconds
		)

		val accelerometerValuesBackInTime = motionSensorValues.filter {
			it.motionSensorType == MotionSensorType.ACCELEROMETER && it.date.time > currentTime - millisBack
		}
		var norm = euclideanAccelerationNorm(
				accelerometerValuesBackInTime, currentTime, movementAlgorithmPreferences.intervalSizeSeconds, movementAlgorithmPreferences.cAlpha
		)

		val gyroscopeValuesBackInTime = motionSensorValues.filter {
			it.motionSensorType == MotionSensorType.GYROSCOPE && it.date.time > currentTime - millisBack
		}
		val gyroNorm = euclideanAccelerationNorm(
				gyroscopeValuesBackInTime, currentTime, movementAlgorithmPreferences.intervalSizeSeconds
		)

		// With only accelerometer data the norm stays the accelerometer score, with only gyroscope
		// data it is the gyroscope score, and with neither it is 1.0.
		if (accelerometerValuesBackInTime.isNotEmpty() && gyroscopeValuesBackInTime.isNotEmpty())
			norm += gyroNorm
		else if (accelerometerValuesBackInTime.isEmpty())
			norm = if (gyroscopeValuesBackInTime.isNotEmpty())
				gyroNorm
			else
			// no accelerometer values and no gyroscope values in the history window
				1.0

		// sigmoid function
		var movementValue = (2 / (1 + Math.E.pow(-(movementAlgorithmPreferences.k) * norm)) - 1)
		// NaN appears, for example, when every interval holds one record: both sums stay 0, so the
		// norm is Infinity times 0.
		movementValue = if (movementValue.isNaN()) 0.0 else movementValue
		return MovementCalculationResult(
				movementValue,
				0,
				(accelerometerValuesBackInTime + gyroscopeValuesBackInTime).sortedBy { it.date },
				TAG
		)
	}
}
