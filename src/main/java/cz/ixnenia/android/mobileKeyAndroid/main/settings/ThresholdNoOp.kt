/*
 * Callback object for the step threshold whose invocation does nothing.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

object ThresholdNoOp : Function0<Unit> {
    override fun invoke() {
        // no-op
    }
}
