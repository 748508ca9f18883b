/*
 * Parses edited text to Int for the view model's motionK and shows the same text in the referenced
 * element.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

class MotionKCallback(
    private val fragment: SettingsFragment,
    private val motionKElement: Ref.ObjectRef<ActionTextElement>
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        fragment.viewModel.motionK = text.toInt()
        // A null reference skips only the display, and the value is still stored.
        motionKElement.element?.updateText(text)
    }
}
