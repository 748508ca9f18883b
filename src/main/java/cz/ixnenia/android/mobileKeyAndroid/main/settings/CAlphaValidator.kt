/*
 * Only text that toIntOrNull turns into an Int passes, so "12" is accepted and "abc" is rejected.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

object CAlphaValidator: Function1<String, Boolean> {
    override fun invoke(text: String): Boolean {
        return text.toIntOrNull() != null
    }
}
