package cz.ixnenia.android.bleReliable.reliable.movement

import cz.ixnenia.android.bleReliable.facade.BleLogger

class NonSavingSchedulingStrategy(startScanning: () -> Unit, stopScanning: () -> Unit) : SchedulingStrategy(startScanning, stopScanning) {

    override fun onStart() {
        BleLogger.i("ScanningScheduler", "Non saving start")
        startScanning()
    }

    override fun onStop() {
        BleLogger.i("ScanningScheduler", "Non saving stop")
        stopScanning()
    }

    /**
     * When the saving strategy had stopped or paused scanning but the scheduler is still STARTED, nothing is
     * scanning, so scanning is restarted here.
     */
    override fun onActivated(previousStrategy: SchedulingStrategy) {
        if(previousStrategy is SavingSchedulingStrategy &&
                schedulerState == State.STARTED &&
                (previousStrategy.scanningState == State.STOPPED ||
                        previousStrategy.scanningState == State.PAUSED)) {
            startScanning()
        }
    }

    override fun onDeactivated(nextStrategy: SchedulingStrategy) {
        //Nothing to implement
    }
}
