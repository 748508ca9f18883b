/*
 * Estimates how soon a device's signal strength will reach a threshold, from RSSI samples
 * collected per MAC address. turnOn subscribes to the RSSI stream, and each sample lands in
 * rssiMap, bucketed by the second it arrived; older buckets are pruned there too.
 * calculateRssiMovement takes a snapshot of the samples, fits a weighted, regularized line of RSSI
 * over time, and projects when that line crosses the threshold. The map is shared between the
 * stream's io thread and callers, so every access locks on it, and turnOff clears both the
 * subscription and the samples.
 */
package cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.RssiThreshold
import cz.ixnenia.android.bleReliable.facade.dto.RssiSource
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.bleReliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.bleReliable.shared.createIfAbsent
import cz.ixnenia.android.bleReliable.shared.median
import cz.ixnenia.android.bleReliable.shared.upperQuartile
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.RssiCalculationResult
import cz.ixnenia.android.bleReliable.shared.util.TimeUtil
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date

@Suppress("ArrangementOrderRules", "TooManyFunctions")
class RssiCalculator(
    private val rssiSubjectWrapper: RssiSubjectWrapper,
    private val rssiAlgorithmPreferences: IRssiAlgorithmPreferences,
    private val smartAlgorithmPreferences: ISmartAlgorithmPreferences,
) : IRssiCalculator {

    private val TAG = javaClass.simpleName

    /**
     * Keyed by the arrival second of each record, not by MAC; each list holds the records of every
     * device that arrived in that second.
     */
    private val rssiMap = mutableMapOf<Long, MutableList<IRssiCalculator.RssiRecord>>()

    /**
     * Cleared before each subscribe so that repeated turnOn calls never leave two live
     * subscriptions.
     */
    private var compositeDisposable = CompositeDisposable()

    override fun calculateRssiMovement(
        mac: String,
        dynamicRssiThreshold: Boolean,
        minRssi: Int,
        maxRssi: Int,
        rssiThreshold: Int,
        previousRssiMean: Double,
        previousRssiVariance: Double,
        algorithmSettings: AlgorithmSettings
    ): RssiCalculationResult {

        val currentSystemTimeMillis = System.currentTimeMillis()

        // Summarises only the last RSSI_HISTORY seconds of this MAC's samples from every source;
        // it can be null, for example SECURE with no samples, since maxOrNull is used.
        val xValue = calculateX(mac, algorithmSettings)

        val x = xValue ?: -60

        val newRssiVariance = RssiThreshold.calculateRssiVariance(previousRssiVariance)
        val newRssiMean = RssiThreshold.calculateRssiMean(newRssiVariance, previousRssiMean, previousRssiVariance, x)

        // regularization term added to the weighted sum of squared time steps
        val d = when (algorithmSettings) {
            AlgorithmSettings.DYNAMIC -> 20
            AlgorithmSettings.CONVENIENCE -> 5
            AlgorithmSettings.SECURE -> 40
            AlgorithmSettings.ORIGINAL -> 20
        }

        // Number of seconds of samples that the regression loop below accepts.
        val windowSize = when (algorithmSettings) {
            AlgorithmSettings.DYNAMIC -> 6
            AlgorithmSettings.ORIGINAL -> 4
            AlgorithmSettings.SECURE -> 5
            AlgorithmSettings.CONVENIENCE -> 6
        }

        // Milliseconds per regression time step; integer division turns a sample's age into whole
        // steps.
        val timeConstant = when (algorithmSettings) {
            AlgorithmSettings.DYNAMIC -> 700
            AlgorithmSettings.ORIGINAL -> 1000
            AlgorithmSettings.SECURE -> 900
            AlgorithmSettings.CONVENIENCE -> 1000
        }

        // Only records from these sources feed the regression, while calculateX ignores source.
        val rssiSource: HashSet<RssiSource> = when (algorithmSettings) {
            AlgorithmSettings.DYNAMIC -> hashSetOf(RssiSource.ADVERTISEMENT)
            AlgorithmSettings.ORIGINAL -> hashSetOf(RssiSource.CONNECTION, RssiSource.ADVERTISEMENT)
            AlgorithmSettings.SECURE -> hashSetOf(RssiSource.ADVERTISEMENT)
            AlgorithmSettings.CONVENIENCE -> hashSetOf(RssiSource.CONNECTION, RssiSource.ADVERTISEMENT)
        }

        // A fixed rssiThreshold is used unless dynamicRssiThreshold is set; then either the
        // updated mean or the legacy min/max-based value becomes the threshold.
        val threshold = when {
            dynamicRssiThreshold -> when {
                rssiAlgorithmPreferences.useNewRssiAlgorithm -> newRssiMean
                else -> RssiThreshold.calculateLegacyThreshold(
                    minRssi,
                    maxRssi,
                    algorithmSettings
                ).toDouble()
            }

            else -> rssiThreshold.toDouble()
        }

        var weightSum = 0.0
        var weightedStepSum = 0.0
        var weightedSquaredStepSum = 0.0
        var weightedStepRssiSum = 0.0
        var weightedRssiSum = 0.0

        val rssiRecords = mutableListOf<IRssiCalculator.RssiRecord>()
        // Locked because rssiDiscovered writes to the map from the io scheduler thread.
        synchronized(rssiMap) {
            val records =
                rssiMap.values.flatMap { list -> list.filter { it.mac == mac && rssiSource.contains(it.rssiSource) } }
            rssiRecords.addAll(records)
        }

        if (rssiRecords.size > 1) {
            rssiRecords.sortByDescending { it.date } // newer -> older
        }

        for (record in rssiRecords) {
            val deltaTimeMillis = currentSystemTimeMillis - record.date.time
            val deltaSeconds = deltaTimeMillis / timeConstant

            // Records are sorted newest first, so once one is older than windowSize every later
            // one is too and the loop can stop.
            if (TimeUtil.millisToSeconds(deltaTimeMillis) > windowSize) {
                break
            }

            // n is the step index, zero or negative for the past; weight 1/(1 - n) favours recent
            // samples. Example: with timeConstant 1000, a sample 1500 ms old gives deltaSeconds 1,
            // n = -1, and w = 0.5.
            val n = -deltaSeconds
            val w = 1.0 / (1L - n)
            val x = record.rssi

            weightSum += w
            weightedStepSum += n * w
            weightedSquaredStepSum += n * n * w

            weightedStepRssiSum += n * x * w
            weightedRssiSum += x * w
        }

        // d is added only to the slope term, which pulls b toward 0 when samples are few or close
        // together.
        val regularizedSquaredStepSum = (d + weightedSquaredStepSum)
        val determinant = weightSum * regularizedSquaredStepSum - (weightedStepSum * weightedStepSum)
        // With no records every sum is 0, so determinant is 0.0 and a is Infinity. Then b and g become
        // NaN, both branches below are false, and the result is 9999.99.
        val a = 1 / determinant

        // Solving the 2x2 weighted normal equations gives b, the slope of RSSI per step, and g,
        // the fitted RSSI at n = 0, which is now.
        val b = a * (weightSum * weightedStepRssiSum - weightedRssiSum * weightedStepSum)
        val g = a * (weightedRssiSum * regularizedSquaredStepSum - weightedStepSum * weightedStepRssiSum)

        // A positive slope means the signal is rising. Example: threshold -70, g -80, b 2 gives
        // (-70 - -80) / 2 = 5 steps until the threshold is reached.
        val rssiProjectionRecommended = when {
            g >= threshold -> 20 / 2.0
            b > 0 && g < threshold -> (threshold - g) / b
            else -> IBleAlgorithmManager.GOING_AWAY // v situaci, kdy se nepodaří dopočítat vzdálenost, nemáme žádná smysluplná data a v tomto případě se rozhodneme, že projekce pohybu bude dlouhá
        }
        // Returned data is every stored record for this MAC, of any source or age, oldest first,
        // not just the ones used in the fit.
        return RssiCalculationResult(
            rssiProjectionRecommended,
            getData(mac),
            newRssiMean,
            newRssiVariance,
            threshold
        )
    }

    private fun calculateX(mac: String, algorithmSettings: AlgorithmSettings): Int? {
        val rssiList = getData(mac, RSSI_HISTORY).map { it.rssi }
        return when (algorithmSettings) {
            AlgorithmSettings.DYNAMIC -> rssiList.upperQuartile()
            AlgorithmSettings.ORIGINAL -> rssiList.median()
            AlgorithmSettings.SECURE -> rssiList.maxOrNull()
            AlgorithmSettings.CONVENIENCE -> rssiList.median()
        }
    }

    /**
     * Takes a copy under the lock so that sorting and returning it never touch the shared lists.
     */
    private fun getData(mac: String): List<IRssiCalculator.RssiRecord> {
        val result = mutableListOf<IRssiCalculator.RssiRecord>()
        synchronized(rssiMap) {
            val records = rssiMap.values.flatMap { it.filter { rr -> rr.mac == mac } }
            result.addAll(records)
        }

        if (result.size > 1) {
            result.sortBy { it.date } // older -> newer
        }
        return result
    }

    /**
     * Like getData(mac), but keeps only records at most history seconds old relative to the
     * current time.
     */
    private fun getData(mac: String, history: Int): List<IRssiCalculator.RssiRecord> {
        val currentSystemTimeMillis = System.currentTimeMillis()

        val result = mutableListOf<IRssiCalculator.RssiRecord>()
        synchronized(rssiMap) {
            val records = rssiMap.values.flatMap { it.filter { rr -> rr.mac == mac } }
            result.addAll(records)
        }

        val records = result.filter {
            val deltaTimeMillis = currentSystemTimeMillis - it.date.time
            TimeUtil.millisToSeconds(deltaTimeMillis) <= history
        }.toMutableList()

        if (records.size > 1) {
            records.sortBy { it.date } // older -> newer
        }

        return records
    }

    /**
     * Starting with an empty map keeps samples from an earlier session out of the new estimates.
     */
    override fun turnOn() {
        synchronized(rssiMap) {
            rssiMap.clear()
        }

        compositeDisposable.clear()
        compositeDisposable.add(
            rssiSubjectWrapper.getRssiObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { rssiDiscovered(it.macAddress, it.rssi, it.rssiSource) },
                    { BleLogger.e(TAG, it) })
        )
    }

    /**
     * Each sample is timestamped on arrival, so its bucket key and its age later on both come from
     * this receiving time.
     */
    private fun rssiDiscovered(mac: String, rssi: Int, rssiSource: RssiSource) {
        val now = Date()
        val systemTimeSeconds = TimeUtil.millisToSeconds(now.time)

        synchronized(rssiMap) {
            val rssiRecord =
                rssiMap.createIfAbsent(systemTimeSeconds, mutableListOf())
            rssiRecord.add(IRssiCalculator.RssiRecord(mac, rssi, now, rssiSource))
            val iterator = rssiMap.entries.iterator()
            while (iterator.hasNext()) {
                // removing records older than the history (at least MINIMUM_MEMORY seconds)
                val maxHistory = Integer.max(
                    MINIMUM_MEMORY,
                    rssiAlgorithmPreferences.history
                )
                // Buckets more than max(MINIMUM_MEMORY, history) seconds old are dropped. Example:
                // with a history of 10, the bound is 20, so at second 1000 keys below 980 go.
                if (iterator.next().key < systemTimeSeconds - maxHistory) {
                    iterator.remove()
                }
            }
        }
    }

    override fun turnOff() {
        compositeDisposable.clear()
        synchronized(rssiMap) {
            rssiMap.clear()
        }
    }

    companion object {

        /**
         * Lower bound, in seconds, on how long samples stay in rssiMap, so it outlasts
         * RSSI_HISTORY and every windowSize.
         */
        private const val MINIMUM_MEMORY = 20

        /**
         * Seconds of recent samples that calculateX summarises into x.
         */
        private const val RSSI_HISTORY = 5
    }
}
