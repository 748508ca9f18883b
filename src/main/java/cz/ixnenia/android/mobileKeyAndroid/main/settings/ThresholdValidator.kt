/*
 * Accepts threshold text only if it parses as a Float: "0.5" passes, "abc" fails.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

object ThresholdValidator : Function1<String, Boolean> {
    override fun invoke(it: String): Boolean {
        return it.toFloatOrNull() != null
    }
}
