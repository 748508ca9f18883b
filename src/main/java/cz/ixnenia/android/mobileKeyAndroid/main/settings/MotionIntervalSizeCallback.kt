/*
 * Parses edited text to Int for the view model's motionIntervalSize, then echoes the unparsed text
 * in the referenced form element.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

class MotionIntervalSizeCallback(
    private val fragment: SettingsFragment,
    private val motionIntervalSizeElement: Ref.ObjectRef<ActionTextElement>
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        // Non-integer text makes toInt throw, which leaves the element unchanged.
        fragment.viewModel.motionIntervalSize = text.toInt()
        motionIntervalSizeElement.element?.updateText(text)
    }
}
