package cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorType
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IMovementDetectionStrategy
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.Vector
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.div
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.dot
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.norm
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.sum
import cz.ixnenia.android.ble_reliable.shared.util.TimeUtil
import java.util.LinkedList

internal class StepCounterStrategy: IMovementDetectionStrategy {
	companion object {
		private const val HISTORY_IN_SECONDS = 30
		private const val STEP_VELOCITY_THRESHOLD = 15.0f
		private const val NUMBER_OF_STEPS_THRESHOLD = 4
		private const val STEP_DELAY_MS = 200
		/**
		 * Both ring sizes count samples rather than time, so their time span depends on the sample
		 * rate.
		 */
		private const val ACCEL_RING_SIZE = 20
		private const val VEL_RING_SIZE = 5
	}

	private val TAG = javaClass.simpleName

	override fun calculateMovement(motionSensorValues: List<MotionSensorRecord>): MovementCalculationResult {
		// An empty input reports full movement (1.0) with zero steps.
		if (motionSensorValues.isEmpty()) return MovementCalculationResult(1.0, 0, ArrayList(), TAG)

		val accelBuffer = LinkedList<Vector>()
		val velBuffer = LinkedList<Double>()
		var numberOfSteps = 0
		var lastStepTimeNs = 0L
		var oldVelEstimate = 0.0
		val currentTime = System.currentTimeMillis()

        // Only accelerometer samples from the last 30 s are used. They are sorted so the ring
        // buffers see them in chronological order.
        val motionSensorValuesSorted = motionSensorValues.filter {
            it.motionSensorType == MotionSensorType.ACCELEROMETER
                               && it.date.time > currentTime - TimeUtil.secondsToMillis(HISTORY_IN_SECONDS)
        }.sortedBy { it.date }
		// Buffers and counters are locals, so no detection state carries over between calls.
		motionSensorValuesSorted.forEach {
			val accel = Vector(it)

			// 1) keep a ring buffer of recent acceleration samples
			accelBuffer.addLast(accel)
			if (accelBuffer.size > ACCEL_RING_SIZE) accelBuffer.removeFirst()
			// 2) average recent acceleration samples
			val meanAccel = (accelBuffer.sum() / accelBuffer.size)
			val meanAccelNorm = meanAccel.norm()
			val meanAccelNormalized = meanAccel / meanAccelNorm
			// 3) compute how far the current sample deviates from the
			//    mean along the principal direction, which is due to
			//    the step vibration
			val vel = meanAccelNormalized.dot(accel) - meanAccelNorm

			// 4) keep a ring buffer of the above component
			velBuffer.addLast(vel)
			if (velBuffer.size > VEL_RING_SIZE) velBuffer.removeFirst()
			// 5) integrate (sum) the above component to estimate
			//    the current "velocity" in the phone frame
			val velEstimate = (velBuffer.sum())

			// 6) look for velocity overshoot, which indicates a step
			val timeNs = TimeUtil.dateToNanos(it.date)
			// Only an upward crossing of the threshold counts, so one excursion above 15 is
			// counted at most once.
			if (velEstimate > STEP_VELOCITY_THRESHOLD && oldVelEstimate <= STEP_VELOCITY_THRESHOLD && (timeNs - lastStepTimeNs > STEP_DELAY_MS * 1_000_000L)) {
				++numberOfSteps
				lastStepTimeNs = timeNs
			}

			oldVelEstimate = velEstimate

		}

		BleLogger.e(TAG,"numberOfSteps: $numberOfSteps")

		// At least five steps give 1.0 and anything fewer gives 0.0. There are no intermediate
		// values.
		val movementValue = (if (numberOfSteps > NUMBER_OF_STEPS_THRESHOLD) 1.0 else 0.0)

        // Only the filtered, sorted accelerometer records are returned.
        return MovementCalculationResult(
                movementValue,
                numberOfSteps,
				motionSensorValuesSorted,
				TAG
        )


	}

}
