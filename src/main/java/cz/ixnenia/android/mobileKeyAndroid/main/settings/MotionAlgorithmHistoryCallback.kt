/*
 * Parses edited text to Int for the view model's motionAlgorithmHistory and echoes the text itself
 * in the referenced element.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

class MotionAlgorithmHistoryCallback(
    private val fragment: SettingsFragment,
    private val motionAlgorithmHistoryElement: Ref.ObjectRef<ActionTextElement>
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        fragment.viewModel.motionAlgorithmHistory = text.toInt()
        // The raw text is shown, so input "007" displays as typed while 7 is stored.
        motionAlgorithmHistoryElement.element?.updateText(text)
    }
}
