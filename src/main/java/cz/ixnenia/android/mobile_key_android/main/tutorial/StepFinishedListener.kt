/*
 * Callback a tutorial page uses to report that its step finished, with a pairing flag.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial

interface StepFinishedListener {
    fun finished(activatePairing: Boolean)
}
