/*
 * Routes scan start and stop requests through one of two scheduling strategies, a battery-saving
 * one and a non-saving one, and switches between them when battery saving is turned on or off.
 * initCallbacks must run before start, because both strategies call startScanning and
 * stopScanning, which forward to those callbacks. A switch hands the running state over, so a
 * started scheduler stays started under the new strategy.
 */
package cz.ixnenia.android.bleReliable.reliable.movement

import android.content.Context
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBatterySaverSettings
import cz.ixnenia.android.bleReliable.facade.IScanningScheduler

class ScanningScheduler(context: Context) : IScanningScheduler {
    companion object {
        const val TAG = "ScanningScheduler"
    }

    private lateinit var startScanningCallback: () -> Unit
    private lateinit var stopScanningCallback: () -> Unit

    private val savingStrategy: SavingSchedulingStrategy by lazy { SavingSchedulingStrategy(context, ::startScanning, ::stopScanning) }
    private val nonSavingStrategy: NonSavingSchedulingStrategy by lazy { NonSavingSchedulingStrategy(::startScanning, ::stopScanning) }
    /**
     * Starts as the non-saving strategy. The initializer skips the setter, so nothing is switched
     * at construction. Each later assignment calls switchFrom on the new strategy with the old one
     * before storing it.
     */
    private var usedStrategy: SchedulingStrategy = nonSavingStrategy
        set(value) {
            BleLogger.i(TAG, "Switching strategy to ${value::class.java.simpleName}")
            value.switchFrom(field)
            field = value
        }

    /**
     * Reading savingStrategy here creates it during construction.
     */
    override val batterySaverSettings: IBatterySaverSettings = savingStrategy

    fun initCallbacks(startScanningCallback: () -> Unit, stopScanningCallback: () -> Unit) {
        this.startScanningCallback = startScanningCallback
        this.stopScanningCallback = stopScanningCallback
    }

    fun start() {
        BleLogger.i(TAG, "Starting scheduler")
        checkIfInitialized()
        usedStrategy.start()
    }

    fun stop() {
        BleLogger.i(TAG, "Stopping scheduler")
        usedStrategy.stop()
    }

    override fun startBatterySaving() {
        BleLogger.i(TAG, "Starting battery saving")
        usedStrategy = savingStrategy
    }

    override fun stopBatterySaving() {
        BleLogger.i(TAG, "Stopping battery saving")
        usedStrategy = nonSavingStrategy
    }

    private fun checkIfInitialized() {
        if (!this::startScanningCallback.isInitialized
            || !this::stopScanningCallback.isInitialized) {
            BleLogger.e(TAG, "Lateinit properties need to be initialized first")
            throw IllegalStateException("Lateinit properties need to be initialized first")
        }
    }

    /**
     * Both strategies hold this as a bound reference. Calling it before initCallbacks throws
     * because the lateinit callback is unset.
     */
    internal fun startScanning() {
        BleLogger.i(TAG, "Starting scan")
        startScanningCallback.invoke()
    }

    internal fun stopScanning() {
        BleLogger.i(TAG, "Stopping scan")
        stopScanningCallback.invoke()
    }
}
