/*
 * Emits a Unit on stepDetectedObservable each time the accelerometer stream looks like a step. The
 * first subscriber resets the detector's state and subscribes to the accelerometer stream of
 * IMotionSensorManager; disposing the last subscriber disposes that subscription. Each sample goes
 * through motionSensorValueDetected, which estimates gravity from recent samples and derives a
 * vertical-acceleration signal. It fires when a rough velocity sum crosses a threshold upward,
 * with crossings spaced apart in time. Subscriber counting is guarded by the detector's monitor.
 */
package cz.ixnenia.android.bleReliable.shared.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.shared.IMotionSensorManager
import cz.ixnenia.android.bleReliable.shared.IStepDetector
import cz.ixnenia.android.bleReliable.shared.MotionSensorValue
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.Vector
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.div
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.dot
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.norm
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.sum
import cz.ixnenia.android.bleReliable.shared.util.TimeUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.LinkedList

/**
 * Detect steps based on the accelerometer data.
 */
class StepDetector(private val motionSensorManager: IMotionSensorManager) : IStepDetector {

    private val TAG = this.javaClass.simpleName

    private val stepPublishSubject: PublishSubject<Unit> = PublishSubject.create()

    private var disposable: Disposable? = null

    private val stepObserable: Observable<Unit>

    private var accelerometerHistory: LinkedList<Vector> = LinkedList()
    private var velocityHistory: LinkedList<Double> = LinkedList()

    private var lastStepTimeNs: Long = 0L
    private var oldVelocityEstimate = 0.0

    private var stepSubscriberCount = 0

    init {
        stepObserable = stepPublishSubject.doOnSubscribe {
            synchronized(this@StepDetector) {
                if (stepSubscriberCount == 0) {
                    initStepDetecting()
                }
                stepSubscriberCount++
            }
        }.doOnDispose {
            synchronized(this@StepDetector) {
                stepSubscriberCount--
                if (stepSubscriberCount == 0) {
                    disposable?.dispose()
                }
            }
        }
    }

    private fun initStepDetecting() {
        accelerometerHistory = LinkedList()
        velocityHistory = LinkedList()
        lastStepTimeNs = 0L
        oldVelocityEstimate = 0.0

        // Drops any leftover accelerometer subscription before making a new one, so a single
        // subscription feeds the freshly reset histories.
        disposable?.dispose()
        disposable = motionSensorManager.accelerometerObservable
                .subscribeOn(Schedulers.computation())
                .subscribe({
                    motionSensorValueDetected(it)
                }, {
                    BleLogger.e(TAG, it)
                })
    }

    private fun motionSensorValueDetected(motionSensorValue: MotionSensorValue) {
        val accelometerVector = Vector(motionSensorValue)
        accelerometerHistory.addLast(accelometerVector)
        if (accelerometerHistory.size > ACCEL_RING_SIZE) {
            accelerometerHistory.removeFirst()
        }

        // The mean of up to 50 recent samples serves as the gravity vector, and its unit direction
        // is taken as vertical.
        val avgAccel = accelerometerHistory.sum() / accelerometerHistory.size
        val avgMagnitude = norm(avgAccel)

        val longitudinalDir = avgAccel / avgMagnitude
        val gravityAcelerationMagnitude = longitudinalDir dot accelometerVector

        // Projecting the current sample onto the vertical direction and subtracting gravity's
        // magnitude leaves acceleration along vertical. For example, a gravity mean of 9.8 and a
        // projection of 12.3 give 2.5.
        val verticalAcceleration = gravityAcelerationMagnitude - avgMagnitude

        velocityHistory.addLast(verticalAcceleration)
        if (velocityHistory.size > VEL_RING_SIZE) {
            velocityHistory.removeFirst()
        }

        // Summing the last 10 vertical accelerations gives a rough, unscaled velocity estimate.
        val velocityEstimate = velocityHistory.sum()
        val currentStepTimeNs = TimeUtil.dateToNanos(motionSensorValue.date)

        // A step fires only when the estimate rises through 15 on this sample and more than 400 ms
        // have passed since the last step. For example, going from 12 to 18 at 0.5 s after the
        // previous step fires, while staying at 18 on the next sample does not, because the
        // previous estimate is already above the threshold.
        if ((velocityEstimate > STEP_THRESHOLD) && (oldVelocityEstimate <= STEP_THRESHOLD) && (currentStepTimeNs - lastStepTimeNs > STEP_DELAY_NS)) {

            stepPublishSubject.onNext(Unit)
            lastStepTimeNs = currentStepTimeNs
        }

        oldVelocityEstimate = velocityEstimate
    }

    override fun stepDetectedObservable(): Observable<Unit> {
        return stepObserable
    }

    companion object {
        private const val ACCEL_RING_SIZE = 50
        private const val VEL_RING_SIZE = 10

        private const val STEP_THRESHOLD = 15F
        private const val STEP_DELAY_NS = 400_000_000
    }
}
