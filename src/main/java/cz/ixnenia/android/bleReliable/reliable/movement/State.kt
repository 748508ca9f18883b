/*
 * Lifecycle states of a scheduling strategy. SchedulingStrategy itself sets only STARTED and
 * STOPPED.
 */
package cz.ixnenia.android.bleReliable.reliable.movement

enum class State {
    PAUSED,
    STARTED,
    STOPPED
}
