package cz.ixnenia.android.mobileKeyAndroid.main.tutorial

/**
 * Called by a tutorial page when its step ends, advancing the pager.
 */
interface StepFinishedListener {
    /**
     * @param activatePairing true when the step's main action finished, false when the step was skipped
     */
    fun finished(activatePairing: Boolean)
}
