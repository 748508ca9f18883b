/*
 * Base class for scheduling strategies. start and stop record the new state before calling the
 * subclass hook, so the hook already sees the updated schedulerState.
 */
package cz.ixnenia.android.bleReliable.reliable.movement

import cz.ixnenia.android.bleReliable.facade.BleLogger

// Strategy pattern used to decouple different behaviour as context changes
abstract class SchedulingStrategy(protected val startScanning: () -> Unit,
                                  protected val stopScanning: () -> Unit) {
    var schedulerState = State.STOPPED
        private set

    fun start() {
        BleLogger.i(ScanningScheduler.TAG, "Base start")
        schedulerState = State.STARTED
        onStart()
    }

    fun stop() {
        BleLogger.i(ScanningScheduler.TAG, "Base stopping")
        schedulerState = State.STOPPED
        onStop()
    }

    abstract fun onStart()
    abstract fun onStop()

    abstract fun onActivated(previousStrategy: SchedulingStrategy)
    protected abstract fun onDeactivated(nextStrategy: SchedulingStrategy)

    /**
     * The previous strategy's state is copied first, so onActivated can tell whether scanning was
     * running. The old strategy is deactivated before this one is activated.
     */
    fun switchFrom(previousStrategy: SchedulingStrategy) {
        BleLogger.i(ScanningScheduler.TAG, "Switching from state: ${previousStrategy.schedulerState.name}")
        schedulerState = previousStrategy.schedulerState
        previousStrategy.onDeactivated(this)
        onActivated(previousStrategy)
    }
}
