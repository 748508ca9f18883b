/*
 * Collects accelerometer and gyroscope readings into per-second buckets and keeps only the last 30
 * seconds. Both sensor streams run on io threads and write into one shared map. calculateMovement
 * reads that map under the same lock, flattens it into a date-sorted list and hands it to the
 * simple movement strategy. turnOn must run before results hold data, and turnOff drops the
 * subscriptions and empties the history.
 */
package cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorType
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.bleReliable.shared.IMotionSensorManager
import cz.ixnenia.android.bleReliable.shared.createIfAbsent
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IMovementCalculator
import cz.ixnenia.android.bleReliable.shared.util.TimeUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class MovementCalculator(
	private val motionSensorManager: IMotionSensorManager,
	private val movementAlgorithmPreferences: IMovementAlgorithmPreferences
) : IMovementCalculator {

	private val TAG = javaClass.simpleName

	companion object {
		/**
		 * Window width in seconds, measured back from the current wall-clock second.
		 */
		private const val HISTORY_IN_SECONDS = 30
	}

	/**
	 * Holds both sensor subscriptions so that turnOff or a repeated turnOn can drop them together.
	 */
	private val compositeDisposable = CompositeDisposable()

	// collect movement values from accelerometer and gyroscope
	// key is time in seconds, value is list of values in same second
	private val motionSensorValueMap = HashMap<Long, MutableList<MotionSensorRecord>>()

	private val stepCounterStrategy: StepCounterStrategy by lazy {
		StepCounterStrategy()
	}

	private val simpleMovementStrategy: SimpleMovementDetectionStrategy by lazy {
		SimpleMovementDetectionStrategy(movementAlgorithmPreferences)
	}

	override fun turnOn() {
		// Clearing first keeps a second turnOn from leaving duplicate subscriptions that feed
		// every reading into the map twice.
		compositeDisposable.clear()

		val disposableAcc = motionSensorManager.accelerometerObservable
			.subscribeOn(Schedulers.io())
			.map {
				MotionSensorRecord(it, MotionSensorType.ACCELEROMETER)
			}
			.subscribe({
				motionSensorValueDiscovered(it)
			}, {
				BleLogger.e(TAG, it)
			})
		compositeDisposable.add(disposableAcc)

		val disposableGyro = motionSensorManager.gyroscopeObservable
			.subscribeOn(Schedulers.io())
			.map {
				MotionSensorRecord(it, MotionSensorType.GYROSCOPE)
			}
			.subscribe({
				motionSensorValueDiscovered(it)
			}, {
				BleLogger.e(TAG, it)
			})
		compositeDisposable.add(disposableGyro)
	}

	private fun motionSensorValueDiscovered(motionSensorValue: MotionSensorRecord) {
		// Pruning uses the wall clock while bucketing uses the record's own date, so a record
		// dated over 30 s back is added and then removed in the same call.
		val nowSeconds = TimeUtil.millisToSeconds(System.currentTimeMillis())
		val motionValueSeconds = TimeUtil.millisToSeconds(motionSensorValue.date.time)

		// Both sensor callbacks and calculateMovement touch the map from different threads, so
		// every access locks the map itself.
		synchronized(motionSensorValueMap) {
			// add value to map
			motionSensorValueMap.createIfAbsent(motionValueSeconds, mutableListOf())
				.add(motionSensorValue)

			// calculate size of history to keep in map
			val currentHistory = HISTORY_IN_SECONDS

			// remove values out of time scope
			val iterator = motionSensorValueMap.iterator()
			while (iterator.hasNext()) {
				val kvp = iterator.next()
				// Example: at nowSeconds 1000 the limit is 970, so bucket 969 is removed and
				// buckets 970 through 1000 stay.
				if (kvp.key < nowSeconds - currentHistory) {
					iterator.remove()
				}
			}
		}
	}

	override fun turnOff() {
		compositeDisposable.clear()
		synchronized(motionSensorValueMap) {
			motionSensorValueMap.clear()
		}
	}

	override fun calculateMovement(algorithmSettings: AlgorithmSettings): MovementCalculationResult {
		val data = getMovementData()

		// Every current setting falls through to the simple strategy, so the chosen setting does
		// not change the result.
		return when (algorithmSettings) {
			AlgorithmSettings.SECURE,
			AlgorithmSettings.DYNAMIC,
			AlgorithmSettings.CONVENIENCE,
			AlgorithmSettings.ORIGINAL -> simpleMovementStrategy.calculateMovement(data)
		}
	}

	private fun getMovementData(): List<MotionSensorRecord> {
		val data = mutableListOf<MotionSensorRecord>()
		synchronized(motionSensorValueMap) {
			// Sorted keys only order whole seconds, and the sortBy below also orders records
			// within the same second by date.
			for (key in motionSensorValueMap.keys.sorted()) {
				val value = motionSensorValueMap[key]
				if (value != null) {
					data.addAll(value)
				}
			}
		}
		if (data.size > 1)
			data.sortBy { it.date } //sort by date (asc)
		return data
	}

}
