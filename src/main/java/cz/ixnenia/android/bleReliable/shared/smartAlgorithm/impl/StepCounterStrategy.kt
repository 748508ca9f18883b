package cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorType
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IMovementDetectionStrategy
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.Vector
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.div
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.dot
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.norm
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.sum
import cz.ixnenia.android.bleReliable.shared.util.TimeUtil
import java.util.LinkedList

class StepCounterStrategy : IMovementDetectionStrategy {

    private val TAG = this::class.java.simpleName

    companion object {
        private const val ACCEL_RING_SIZE = 20
        private const val VEL_RING_SIZE = 5

        private const val STEP_DELAY_MS = 200 // minimal number of ms between two steps

        private const val HISTORY_IN_SECONDS = 30 // only records from the last this many seconds are used
        private const val STEP_VELOCITY_THRESHOLD = 15f

        private const val NUMBER_OF_STEPS_THRESHOLD = 4 // if the number of steps is higher than this threshold we consider the user as moving, otherwise we consider the user not moving
    }

    override fun calculateMovement(motionSensorValues: List<MotionSensorRecord>): MovementCalculationResult {

        // An empty list reports 1.0 (moving), whereas records with too few steps report 0.0.
        if (motionSensorValues.isEmpty()) return MovementCalculationResult(
            1.0,
            0,
            ArrayList(),
            TAG
        )

        val accelRing = LinkedList<Vector>()
        val velRing = LinkedList<Double>()

        val currentTimeMillis = System.currentTimeMillis()
        // Only accelerometer records from the last 30 s are used. They are sorted by date because
        // the ring buffers and the edge detection assume time order.
        val accelerometerMotionSensorRecords =
            motionSensorValues.filter { it.motionSensorType == MotionSensorType.ACCELEROMETER && it.date.time > currentTimeMillis - TimeUtil.secondsToMillis(HISTORY_IN_SECONDS) }
                .sortedBy {
                    it.date
                }

        var lastStepNs: Long = 0
        var numberOfSteps: Int = 0
        var old_vel: Double = 0.0

        for (record in accelerometerMotionSensorRecords) {
            val sample = Vector(record)

            // add the latest sample to our ringBuffer, keeping the size
            // within the limit
            accelRing.addLast(sample)
            if (accelRing.size > ACCEL_RING_SIZE) {
                accelRing.removeFirst()
            }

            // compute the average vector
            val average = accelRing.sum() / accelRing.size
            val averageNorm = average.norm()

            // normalize the vector
            // compute the velocity as the dot product
            // subtract the magnitude
            val unitAverage = average / averageNorm
            // This projects the sample onto the average direction and subtracts the average's
            // length, giving how far the sample exceeds the average along that axis.
            val velSample = dot(unitAverage, sample) - averageNorm

            // add the velocity to ringBuffer, keeping the size within the limit
            velRing.addLast(velSample)
            if (velRing.size > VEL_RING_SIZE) {
                velRing.removeFirst()
            }

            val velocity = velRing.sum()
            val recordTimeNs = TimeUtil.dateToNanos(record.date)

            // Only rising crossings of the threshold count, so a velocity that stays above it adds
            // one step, not several.
            if (velocity > STEP_VELOCITY_THRESHOLD && old_vel <= STEP_VELOCITY_THRESHOLD) {
                if (recordTimeNs - lastStepNs > STEP_DELAY_MS * 1_000_000L) {
                    numberOfSteps += 1
                    lastStepNs = recordTimeNs
                }
            }
            old_vel = velocity
        }

        BleLogger.e(TAG, "numberOfSteps: $numberOfSteps")

        // More than 4 means at least 5 steps.
        val isMoving = if (numberOfSteps > NUMBER_OF_STEPS_THRESHOLD) 1.0 else 0.0

        // Returns the filtered, sorted records rather than the input list.
        return MovementCalculationResult(
            isMoving,
            numberOfSteps,
            accelerometerMotionSensorRecords,
            TAG
        )
    }
}
