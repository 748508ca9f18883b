/*
 * Stores edited text unparsed as the view model's debugMark, then shows it in the referenced form
 * element if one is set.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

class DebugMarkCallback(
    private val fragment: SettingsFragment,
    private val debugMarkElement: Ref.ObjectRef<ActionTextElement>
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        fragment.viewModel.debugMark = text
        debugMarkElement.element?.updateText(text)
    }
}
