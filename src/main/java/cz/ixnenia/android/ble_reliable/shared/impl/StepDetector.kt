/*
 * Detects walking steps from an accelerometer stream and emits Unit for each one. The first
 * subscriber to the step stream resets the detector state and subscribes to IMotionSensorManager's
 * accelerometer stream, and the last one to dispose cancels that subscription. Each sample feeds a
 * running mean, a projected deviation and a short rolling sum. A step fires when that sum rises
 * past the threshold and enough time has passed since the previous step.
 */
package cz.ixnenia.android.ble_reliable.shared.impl

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.shared.IMotionSensorManager
import cz.ixnenia.android.ble_reliable.shared.IStepDetector
import cz.ixnenia.android.ble_reliable.shared.MotionSensorValue
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.Vector
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.div
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.dot
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.norm
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.sum
import cz.ixnenia.android.ble_reliable.shared.util.TimeUtil

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.LinkedList

/*
Quick walkthrough: a historical mean of past accelerations is calculated and the current acceleration
is projected onto the direction of that historical mean.
Subtracting the norm of the historical mean shows how much, upward or downward, the current acceleration
deviates from the historical mean.
This value sums 10 samples and compares against 15 -> step detection.
*/
internal class StepDetector constructor(private val motionSensorManager: IMotionSensorManager) : IStepDetector {

    private val TAG = this::class.java.simpleName

    val stepPublishSubject: PublishSubject<Unit> = PublishSubject.create<Unit>()
    private var stepSubscriberCount: Int = 0

    private var accelerometerHistory = LinkedList<Vector>()
    private var velocityHistory = LinkedList<Double>()

    /**
     * A value of zero lets the first step fire as soon as the sample's timestamp exceeds
     * STEP_DELAY_NS.
     */
    private var lastStepTimeNs: Long = 0
    /**
     * This holds the previous sample's sum, so a step fires only on the rising edge across the
     * threshold, not on every sample above it.
     */
    private var oldVelocityEstimate = 0.0

    private var disposable : Disposable? = null

    val stepObserable = stepPublishSubject.doOnSubscribe {
        synchronized(this@StepDetector) {
            // Only the first subscriber starts detection and only a count of zero stops it, so a
            // later restart begins from fresh state.
            if (stepSubscriberCount == 0) {
                initStepDetecting()
            }
            stepSubscriberCount += 1
        }
    }.doOnDispose {
        synchronized(this@StepDetector) {
            stepSubscriberCount -= 1
            if (stepSubscriberCount == 0) {
                disposable?.dispose()
            }
        }
    }

    /**
     * Fresh lists and cleared timing mean a restart never mixes in samples or a step time from an
     * earlier run.
     */
    private fun initStepDetecting() {
        accelerometerHistory = LinkedList<Vector>()
        velocityHistory = LinkedList<Double>()
        lastStepTimeNs = 0
        oldVelocityEstimate = 0.0

        disposable?.dispose()

        // Errors from the sensor stream are logged. The subscription then ends, and no more steps
        // are emitted until detection restarts.
        disposable = motionSensorManager.getAccelerometerObservable().subscribeOn(Schedulers.computation()).subscribe(
            { motionSensorValue ->
                motionSensorValueDetected(motionSensorValue)
            },
            { error -> BleLogger.e(TAG, error) }
        )
    }

    private fun motionSensorValueDetected(motionSensorValue: MotionSensorValue) {
        val vector = Vector(motionSensorValue)

        // calculate historic acceleration average
        accelerometerHistory.addLast(vector)
        if (accelerometerHistory.size > ACCEL_RING_SIZE) {
            accelerometerHistory.removeFirst()
        }
        // This is the mean over up to 50 samples. While fewer have arrived, the divisor is the
        // current size, for example 3 after three samples.
        val averageAcceleration = accelerometerHistory.sum() / accelerometerHistory.size

        // projection of current acceleration onto average gives norm + sign
        val accelerationNorm = averageAcceleration.norm()
        val accelerationDirection = averageAcceleration / accelerationNorm
        // Example: a mean of (0, 0, 9.8) has norm 9.8 and direction (0, 0, 1). A sample of (0, 0,
        // 12) projects to 12 and gives 2.2, while (0, 0, 8) gives -1.8.
        val velocityEstimate = accelerationDirection.dot(vector) - accelerationNorm

        // Store history of velocity to detect step
        velocityHistory.addLast(velocityEstimate)
        if (velocityHistory.size > VEL_RING_SIZE) {
            velocityHistory.removeFirst()
        }
        // This is a sum of up to 10 estimates: ten values of 1.6 give 16, which exceeds
        // STEP_THRESHOLD of 15.
        val velAvg = velocityHistory.sum()

        val ts = TimeUtil.dateToNanos(motionSensorValue.date)

        if (velAvg > STEP_THRESHOLD && oldVelocityEstimate <= STEP_THRESHOLD
            && ts - lastStepTimeNs > STEP_DELAY_NS) {
            stepPublishSubject.onNext(Unit)
            lastStepTimeNs = ts;
        }

        oldVelocityEstimate = velAvg;
    }

    override fun stepDetectedObservable(): Observable<Unit> {
        return stepObserable
    }

    companion object {
        private const val ACCEL_RING_SIZE = 50
        private const val VEL_RING_SIZE = 10

        // change this threshold according to your sensitivity preferences
        private const val STEP_THRESHOLD = 15f

        /**
         * 400,000,000 ns is 400 ms, the minimum gap between two emitted steps.
         */
        private const val STEP_DELAY_NS = 400000000
    }


}
