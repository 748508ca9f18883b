/*
 * Holds mutable battery-saving tuning values: the step count, the idle time and the step detection
 * threshold.
 */
package cz.ixnenia.android.bleReliable.facade

interface IBatterySaverSettings {
    var activeAfterSteps: Int
    var idleAfter: Long
    var stepDetectionThreshold: Float
}
