/*
 * Buffers accelerometer and gyroscope readings for a short rolling window and hands them, ordered
 * by time, to a movement strategy on request. `turnOn` subscribes to both sensor streams on the IO
 * scheduler, and each reading is filed under its timestamp in seconds. Entries too far behind the
 * current time are pruned on every insert. `calculateMovement` reads the buffer from another
 * thread, so all map access synchronizes on the map itself. `turnOff` stops the streams and
 * empties the buffer.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorType
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.shared.IMotionSensorManager
import cz.ixnenia.android.ble_reliable.shared.createIfAbsent
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IMovementCalculator
import cz.ixnenia.android.ble_reliable.shared.util.TimeUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class MovementCalculator(
    private val motionSensorManager: IMotionSensorManager,
    private val movementAlgorithmPreferences : IMovementAlgorithmPreferences
) : IMovementCalculator {

    private val TAG = this::class.java.simpleName

    private val compositeDisposable = CompositeDisposable()

    /**
     * Each bucket holds readings of both sensor types in arrival order for one second.
     */
    private val motionSensorValueMap = HashMap<Long, MutableList<MotionSensorRecord>>()

    private val stepCounterStrategy by lazy { StepCounterStrategy() }

    private val simpleMovementStrategy by lazy { SimpleMovementDetectionStrategy(movementAlgorithmPreferences) }

    override fun turnOn() {
        // `clear` disposes any earlier subscriptions but keeps the container usable, so a repeated
        // `turnOn` does not subscribe twice.
        compositeDisposable.clear()

        val accelerometerDisposable = motionSensorManager.accelerometerObservable
            .subscribeOn(Schedulers.io())
            .map {
                MotionSensorRecord(it, MotionSensorType.ACCELEROMETER)
            }
            .subscribe({
                   motionSensorValueDiscovered(it)
            }, {
            // An error ends that sensor's stream, so it stops feeding the buffer until `turnOn`
            // runs again.
            BleLogger.e(TAG, it)
        })

        compositeDisposable.add(accelerometerDisposable)

        val gyroscopeDisposable = motionSensorManager.gyroscopeObservable
            .subscribeOn(Schedulers.io())
            .map {
                MotionSensorRecord(it, MotionSensorType.GYROSCOPE)
            }
            .subscribe({
                    motionSensorValueDiscovered(it)
            }, {
            BleLogger.e(TAG, it)
        })

        compositeDisposable.add(gyroscopeDisposable)
    }

    private fun motionSensorValueDiscovered(motionSensorValue: MotionSensorRecord) {
        // Pruning uses the wall clock, not the reading's time, so old buckets are dropped even
        // when a sensor stops emitting.
        val nowInSeconds = TimeUtil.millisToSeconds(System.currentTimeMillis())
        
        val motionSensorValueSeconds = TimeUtil.millisToSeconds(motionSensorValue.date.time)

        // Insert and prune happen under one lock, so `getMovementData` never sees a half-pruned
        // map.
        synchronized(motionSensorValueMap) {
            motionSensorValueMap.createIfAbsent(motionSensorValueSeconds, ArrayList()).add(motionSensorValue)

            val it = motionSensorValueMap.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                // With now at 100 s, keys below 70 are removed while key 70 survives.
                if (entry.key < nowInSeconds - HISTORY_IN_SECONDS) {
                    it.remove()
                }
            }
        }
    }

    /**
     * Turns the object off.
     */
    override fun turnOff() {
        compositeDisposable.clear()

        synchronized(motionSensorValueMap) {
            motionSensorValueMap.clear()
        }
    }

    override fun calculateMovement(algorithmSettings: AlgorithmSettings): MovementCalculationResult {
        val movementData = getMovementData()

        // The `when` must cover every enum value, so a new `AlgorithmSettings` constant will not
        // compile until it gets a branch here.
        return when (algorithmSettings) {
            AlgorithmSettings.SECURE,
            AlgorithmSettings.DYNAMIC,
            AlgorithmSettings.CONVENIENCE,
            AlgorithmSettings.ORIGINAL -> simpleMovementStrategy.calculateMovement(movementData)
        }
    }

    private fun getMovementData(): List<MotionSensorRecord> {
        val motionSensorValueListCopy = ArrayList<MotionSensorRecord>()

        synchronized(motionSensorValueMap) {
            // Keys are sorted because `HashMap` iteration order does not follow time.
            val sortedIndexes = motionSensorValueMap.keys.toList().sorted()

            for (index in sortedIndexes) {
                motionSensorValueMap[index]?.let {
                    motionSensorValueListCopy.addAll(it)
                }
            }
        }

        if (motionSensorValueListCopy.size > 1) {
            // Readings within one second can arrive out of order and mix both sensors, so a stable
            // sort by exact date fixes the order.
            motionSensorValueListCopy.sortBy { it.date }
        }

        // A fresh list is returned, so the strategy works on it outside the lock.
        return motionSensorValueListCopy
    }

    companion object {
        // in seconds
        private const val HISTORY_IN_SECONDS = 30
    }
}
