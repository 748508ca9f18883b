/*
 * Callback that receives one call per detected step, with its timestamp.
 */
package cz.ixnenia.android.bleReliable.reliable.movement

interface StepListener {
    fun step(timeNs: Long)
}
