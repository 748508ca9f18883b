/*
 * Invoking this object performs no work and returns Unit.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

object MotionKEmptyCallback : Function0<Unit> {
    override fun invoke() {

    }
}
