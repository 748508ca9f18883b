/*
 * Spinner item that pairs an optional Problem with a label, which toString returns for display.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.report

internal class ProblemSpinnerElement constructor(val problem: Problem?, private val text: String) {
    override fun toString(): String {
        return text
    }
}
