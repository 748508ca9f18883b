/*
 * Scheduling strategy that keeps scanning on for as long as the scheduler is started, passing
 * start and stop straight to the supplied callbacks.
 */
package cz.ixnenia.android.ble_reliable.reliable.movement

import cz.ixnenia.android.ble_reliable.facade.BleLogger

class NonSavingSchedulingStrategy(startScanning: () -> Unit, stopScanning: () -> Unit) :
    SchedulingStrategy(startScanning, stopScanning) {

    override fun onStart() {
        BleLogger.i("ScanningScheduler", "Non saving start")
        startScanning()
    }

    override fun onStop() {
        BleLogger.i("ScanningScheduler", "Non saving stop")
        stopScanning()
    }

    /**
     * Only a handover from the saving strategy while the scheduler is started needs any work; any
     * other previous strategy leaves scanning untouched.
     */
    override fun onActivated(previousStrategy: SchedulingStrategy) {
        if (previousStrategy is SavingSchedulingStrategy) {
            if (schedulerState == State.STARTED) {
                // the saving strategy left the scanner stopped or paused, so it has to be started again
                if (previousStrategy.scanningState == State.STOPPED || previousStrategy.scanningState == State.PAUSED) {
                    startScanning()
                }
            }
        }
    }

    override fun onDeactivated(previousStrategy: SchedulingStrategy) {
    }
}
