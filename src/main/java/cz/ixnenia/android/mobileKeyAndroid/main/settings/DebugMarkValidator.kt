/*
 * Rejects empty or whitespace-only text such as "  ", and any other text passes.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

object DebugMarkValidator: Function1<String, Boolean> {
    override fun invoke(text: String): Boolean {
        return text.isNotBlank()
    }
}
