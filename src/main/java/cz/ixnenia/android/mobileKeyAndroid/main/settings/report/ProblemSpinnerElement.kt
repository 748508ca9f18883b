/*
 * Spinner item: toString shows the text, and problem may be null.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.report

internal class ProblemSpinnerElement(
    val problem: Problem?,
    private val text: String
) {
    override fun toString() = text
}
