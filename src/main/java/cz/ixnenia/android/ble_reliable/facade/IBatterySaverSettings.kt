package cz.ixnenia.android.ble_reliable.facade

/**
 * Returned by IScanningScheduler.getBatterySaverSettings; all three values are mutable properties.
 */
interface IBatterySaverSettings {

    /**
     * time in milliseconds after which will be algorithm suspended after no movement/door opening
     */
    var idleAfter: Long

    /**
     * step detection threshold
     */
    var stepDetectionThreshold: Float

    /**
     * amount of steps after which the monitor will be activated after it is suspended and no movement will be detected in [idleAfter] time
     */
    var activeAfterSteps: Int
}
