/*
 * Turns a stream of motion sensor samples into a movement score. turnOn subscribes to the sample
 * stream on the io scheduler, and each arriving sample is filed into a map keyed by time bucket,
 * with old buckets pruned on every arrival; turnOff drops the subscription and the samples.
 * getData and calculateMovement copy from that map under its lock, and calculateMovement scores
 * accelerometer and gyroscope samples separately before squashing the result. The map is shared
 * between the subscriber thread and callers, so every write to it holds its monitor.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.shared.MotionSensorType
import cz.ixnenia.android.ble_reliable.shared.MotionSensorValue
import cz.ixnenia.android.ble_reliable.shared.createIfAbsent
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl.MovementCalculationResult
import cz.ixnenia.android.ble_reliable.shared.util.TimeUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class AccelerometerGyroMovementCalculator(private val motionSensorValueObservable: Observable<MotionSensorValue>,
                                                   private val movementAlgorithmPreferences: IMovementAlgorithmPreferences)
    : IMovementCalculator
{
    private val TAG = javaClass.getSimpleName()

    // Maps a bucket index (sample time in millis divided by the interval length) to the samples
    // whose own date falls in that bucket, in arrival order.
    private val accelerometerSensorValueMap = HashMap<Long, MutableList<MotionSensorValue>>()
    private val compositeDisposable = CompositeDisposable()

    override fun turnOn() {
        // Clearing first disposes any earlier subscription, so calling turnOn twice does not feed
        // each sample in twice; the composite stays usable for the add below.
        compositeDisposable.clear()

        // Subscribed on the io scheduler, so samples arrive off the caller's thread, which is why
        // every change to the map is synchronized.
        val disposable = motionSensorValueObservable
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { motionSensorValue -> this.motionSensorValueDiscovered(motionSensorValue) },
                        { throwable -> BleLogger.e(TAG, throwable) }
                )

        compositeDisposable.add(disposable)
    }

    private fun motionSensorValueDiscovered(motionSensorValue: MotionSensorValue) {
        // Interval length is read per sample, so a changed preference takes effect on the next
        // arrival; e.g. 5 seconds becomes 5000 ms, and a time of 5,000,123 ms lands in bucket
        // 1000.
        val intervalSizeMillis = TimeUtil.secondsToMillis(movementAlgorithmPreferences.getIntervalSizeSeconds())
        val currentInterval = System.currentTimeMillis() / intervalSizeMillis
        val motionTime = motionSensorValue.getDate().getTime()
        // The sample is bucketed by its own date, but pruning below uses the wall clock, so a
        // sample dated older than the kept history is added and then removed in the same call.
        val motionInterval = motionTime / intervalSizeMillis

        synchronized(accelerometerSensorValueMap) {
            accelerometerSensorValueMap
                    .createIfAbsent(motionInterval, mutableListOf<MotionSensorValue>())
                    .add(motionSensorValue)

            // Drop intervals that are older than the configured history
            val iterator = accelerometerSensorValueMap.entries.iterator()

            while (iterator.hasNext()) {
                val entry = iterator.next()

                // Worked example: history 3, interval 5 s and current bucket 1000 remove every
                // bucket key below 997.
                if (entry.key < currentInterval - movementAlgorithmPreferences.getHistory()) {
                    iterator.remove()
                }
            }
        }
    }

    override fun turnOff() {
        compositeDisposable.clear()
        synchronized(accelerometerSensorValueMap) {
            accelerometerSensorValueMap.clear()
        }
    }

    // Concatenates buckets in ascending key order, then sorts the copy by sample date, which also
    // orders samples within a bucket; the stable sort keeps arrival order for equal dates. The
    // caller gets its own list, not the map's lists.
    fun getData(mac: String): List<MotionSensorValue> {
        val resultList = mutableListOf<MotionSensorValue>()

        synchronized(accelerometerSensorValueMap) {
            val intervalIds = accelerometerSensorValueMap.keys.sorted()

            for (id in intervalIds) {
                val list = accelerometerSensorValueMap.get(id)

                if (list != null) {
                    resultList.addAll(list)
                }
            }
        }

        if (resultList.size > 1) {
            resultList.sortBy { it.getDate() }
        }

        return resultList
    }

    override fun calculateMovement(algorithmSettings: AlgorithmSettings): MovementCalculationResult {
        val currentTimeMillis = System.currentTimeMillis()

        // An empty map returns 1.0 as is, without the logistic step at the end.
        if (accelerometerSensorValueMap.isEmpty()) {
            return  MovementCalculationResult(1.0, 0, ArrayList(), TAG)
        }

        var movement = 1.0
        val totalList = mutableListOf<MotionSensorValue>()

        // Copies all samples under the lock so the filtering and norm work below run without
        // holding it.
        synchronized(accelerometerSensorValueMap) {
            accelerometerSensorValueMap.values.forEach { list -> totalList.addAll(list) }
        }


        val accelerometerValues = totalList.filter { it.getMotionSensorType() == MotionSensorType.ACCELEROMETER }
        val accelerationNorm = euclideanAccelerationNorm(accelerometerValues, currentTimeMillis, movementAlgorithmPreferences.getIntervalSizeSeconds(), movementAlgorithmPreferences.getCAlpha())

        val gyroValues = totalList.filter { it.getMotionSensorType() == MotionSensorType.GYROSCOPE }
        val gyroNorm = euclideanAccelerationNorm(gyroValues, currentTimeMillis, movementAlgorithmPreferences.getIntervalSizeSeconds())

        // Both sensor types present adds the two norms, one type uses its norm alone, and neither
        // keeps the starting 1.0. With K of 1, a movement of 1.0 is squashed below to 2/(e^-1 + 1)
        // - 1, about 0.46, and a movement of 0 gives 0.
        if (accelerometerValues.isNotEmpty() && gyroValues.isNotEmpty()) {
            movement = accelerationNorm + gyroNorm
        }
        else if (accelerometerValues.isNotEmpty()) {
            movement = accelerationNorm
        }
        else if (gyroValues.isNotEmpty()) {
            movement =  gyroNorm
        }

        // Squash the movement into the range (-1, 1) with a scaled logistic function
        return  MovementCalculationResult(2 / (Math.pow(Math.E, -movementAlgorithmPreferences.getK() * movement) + 1) - 1, 0, ArrayList(), TAG)
    }
}
