/*
 * Keeps a short rolling store of signal-strength readings for each device and predicts when a
 * device's signal will reach its threshold. turnOn clears the store and subscribes to the incoming
 * readings. rssiDiscovered files each reading under its second and drops old buckets.
 * calculateRssiMovement and getData read the same map under its lock. turnOff ends the
 * subscription and empties the store.
 */
package cz.ixnenia.android.ble_reliable.shared.smart_algorithm

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.RssiThreshold
import cz.ixnenia.android.ble_reliable.facade.dto.MacRssiPair
import cz.ixnenia.android.ble_reliable.facade.dto.RssiSource
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.shared.createIfAbsent
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.util.TimeUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Class for rssi calculation
 * Uses linear regression to calculate data and predict if rssi below threshold will be reached soon
 */

class RssiCalculator(private val deviceFacade: IDeviceFacade, private val rssiObservable: Observable<MacRssiPair>, private val rssiAlgorithmPreferences: IRssiAlgorithmPreferences) :
    IRssiCalculator {

    companion object {
        /**
         * Buckets are kept for the larger of this and the configured history, so getData still
         * returns 20 seconds of readings when history is shorter.
         */
        private const val MINIMUM_MEMORY = 20  // minimum number of seconds of records kept
    }

    private val TAG = javaClass.simpleName

    /**
     * Keys are the second of each reading; a list mixes every mac seen in that second. The map is
     * locked on itself because readings arrive on an io thread.
     */
    private val rssiMap: MutableMap<Long, MutableList<IRssiCalculator.RssiRecord>> = HashMap()

    /**
     * Disposables
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Predicts, as timeToHit, in how many seconds the signal of mac reaches its threshold. 10.0
     * means it is already at or above it. 9999.99 means it is not heading there, including when
     * mac has no readings. The previous mean and variance are returned unchanged.
     */
    override fun calculateRssiMovement(mac: String, dynamicRssiThreshold: Boolean, minRssi: Int, maxRssi: Int, rssiThreshold: Int, previousRssiMean: Double, previousRssiVariance: Double, algorithmSettings: AlgorithmSettings): RssiCalculationResult {
        val now = System.currentTimeMillis()
        // A dynamic threshold is derived from minRssi and maxRssi; otherwise the fixed
        // rssiThreshold is used.
        val threshold = if (dynamicRssiThreshold) RssiThreshold.calculateThreshold(minRssi, maxRssi) else rssiThreshold
        val timeToHit = run {
            val filtered = ArrayList<IRssiCalculator.RssiRecord>()
            synchronized(rssiMap) {
                for (rssis in rssiMap) {
                    filtered.addAll(rssis.value.filter { i -> i.mac == mac })
                }
            }
            // Newest first, so the loop can stop at the first reading older than history.
            if (filtered.size > 1) {
                filtered.sortByDescending { it.date }
            }

            var sumX = 0.0 // x
            var sumX2 = 0.0 // x^2
            var sumY = 0.0 // y
            var sumXY = 0.0 // xy
            var sumW = 0.0 // weight
            for (item in filtered) {
                // Age in seconds sets the weight 1/(1+age): a reading from now weighs 1, one from
                // 3 seconds ago weighs 0.25.
                val xValue = TimeUtil.millisToSeconds(now - item.date.time).toDouble()
                if (xValue > rssiAlgorithmPreferences.history)
                    break
                val weight = 1 / (1 + xValue)
                // Past readings get negative x, so x = 0 is now and the slope points forward in
                // time.
                val x = -xValue
                val y = item.rssi.toDouble()
                sumX += x * weight
                sumX2 += x * x * weight
                sumXY += x * y * weight
                sumY += y * weight
                sumW += weight
            }
            // Weighted least squares, with lambda added to the x² sum, gives slope a and value b
            // at now. With lambda 0, a reading of -70 now and -72 two seconds earlier gives a = 1
            // and b = -70; a threshold of -65 then yields 5 seconds. With no readings every sum is
            // 0, so a and b become NaN, no comparison holds and 9999.99 results.
            val denominator = 1 / ((sumW * (sumX2 + rssiAlgorithmPreferences.lambda)) - (sumX * sumX))
            val a = denominator * ((sumW * sumXY) - (sumX * sumY))
            val b = denominator * ((sumY * (sumX2 + rssiAlgorithmPreferences.lambda)) - (sumX * sumXY))
            return@run if (b >= threshold)
                10.0
            else {
                // A slope that is not positive means the signal is not rising, so the threshold is
                // treated as unreachable.
                if (a > 0 && b < threshold) {
                    // seconds until the regression line reaches the threshold
                    val secondsToHit = ((threshold - b) / a)
                    secondsToHit
                } else {
                    return@run 9999.99
                }
            }
        }
        // The result also carries the stored readings for mac, oldest first.
        return RssiCalculationResult(timeToHit, getData(mac), previousRssiMean, previousRssiVariance, threshold.toDouble())
    }

    fun getData(mac: String): List<IRssiCalculator.RssiRecord> {
        val result = mutableListOf<IRssiCalculator.RssiRecord>()
        synchronized(rssiMap) {
            // Records are sorted by date after collection, so a list ends up in time order.
            val keys = ArrayList(rssiMap.keys).sorted()
            for (key in keys) {
                val rssis = rssiMap[key]
                if (rssis != null) {
                    result.addAll(rssis.filter { it.mac == mac })
                }
            }
        }
        if (result.size > 1) {
            result.sortBy { it.date }
        }
        return result
    }

    override fun turnOn() {
        synchronized(rssiMap) {
            rssiMap.clear()
        }
        // Dropping any earlier subscription stops a repeated turnOn from counting each reading
        // twice.
        compositeDisposable.clear()

        val disposable = rssiObservable
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    rssiDiscovered(it.macAddress, it.rssi, it.rssiSource)
                },
                {
                    // After an error the stream ends, so no new readings arrive until turnOn runs
                    // again.
                    BleLogger.e(TAG, it)
                }
            )
        compositeDisposable.add(disposable)
    }

    private fun rssiDiscovered(mac: String, rssi: Int, rssiSource: RssiSource) {
        val date = Date()
        val seconds = TimeUtil.millisToSeconds(date.time)
        synchronized(rssiMap) {
            rssiMap.createIfAbsent(seconds, arrayListOf()).add(
                IRssiCalculator.RssiRecord(mac, rssi, date, rssiSource)
            )
            val iterator = rssiMap.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()

                // Old buckets are only pruned when a new reading arrives. For example, with
                // history 10, buckets more than 20 seconds older than the new reading are removed.
                val maxHistoryRssi =
                    if (rssiAlgorithmPreferences.history > MINIMUM_MEMORY) rssiAlgorithmPreferences.history else MINIMUM_MEMORY
                if (entry.key < (seconds - maxHistoryRssi))
                    iterator.remove()
            }
        }

    }


    override fun turnOff() {
        // The subscription is cleared before the map, so a reading that arrives late cannot fill
        // the map again.
        compositeDisposable.clear()
        synchronized(rssiMap) {
            rssiMap.clear()
        }
    }

}
