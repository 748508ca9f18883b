package cz.ixnenia.android.bleReliable.reliable.movement

/**
 * Detects steps in accelerometer samples: the mean of the last samples estimates gravity, the
 * current sample projected on it gives the vertical acceleration, and a step is reported when its
 * short moving average rises over stepThreshold, at most once per STEP_DELAY_NS.
 */
class SimpleStepDetector(threshold: Float) {

    var stepThreshold: Float = threshold

    private var accelRingCounter = 0
    private val accelRingX = FloatArray(ACCEL_RING_SIZE)
    private val accelRingY = FloatArray(ACCEL_RING_SIZE)
    private val accelRingZ = FloatArray(ACCEL_RING_SIZE)
    private var velRingCounter = 0
    private val velRing = FloatArray(VEL_RING_SIZE)
    private var lastStepTimeNs: Long = 0
    private var oldVelocityEstimate = 0f

    private var listener: StepListener? = null

    fun registerListener(listener: StepListener) {
        this.listener = listener
    }

    /**
     * The time is in nanoseconds (SensorEvent.timestamp).
     */
    fun updateAccel(timeNs: Long, x: Float, y: Float, z: Float) {
        val currentAccel = floatArrayOf(x, y, z)

        accelRingCounter++
        accelRingX[accelRingCounter % ACCEL_RING_SIZE] = currentAccel[0]
        accelRingY[accelRingCounter % ACCEL_RING_SIZE] = currentAccel[1]
        accelRingZ[accelRingCounter % ACCEL_RING_SIZE] = currentAccel[2]

        val samples = minOf(accelRingCounter, ACCEL_RING_SIZE).toFloat()
        val worldZ = floatArrayOf(
            SensorFusionMath.sum(accelRingX) / samples,
            SensorFusionMath.sum(accelRingY) / samples,
            SensorFusionMath.sum(accelRingZ) / samples
        )

        val normalizationFactor = SensorFusionMath.norm(worldZ)
        worldZ[0] = worldZ[0] / normalizationFactor
        worldZ[1] = worldZ[1] / normalizationFactor
        worldZ[2] = worldZ[2] / normalizationFactor

        val currentZ = SensorFusionMath.dot(worldZ, currentAccel) - normalizationFactor
        velRingCounter++
        velRing[velRingCounter % VEL_RING_SIZE] = currentZ

        val velocityEstimate = SensorFusionMath.sum(velRing)

        if (velocityEstimate > stepThreshold && oldVelocityEstimate <= stepThreshold
            && timeNs - lastStepTimeNs > STEP_DELAY_NS
        ) {
            listener?.step(timeNs)
            lastStepTimeNs = timeNs
        }
        oldVelocityEstimate = velocityEstimate
    }

    companion object {
        private const val ACCEL_RING_SIZE = 50
        private const val VEL_RING_SIZE = 10
        private const val STEP_DELAY_NS = 250_000_000L
    }
}
