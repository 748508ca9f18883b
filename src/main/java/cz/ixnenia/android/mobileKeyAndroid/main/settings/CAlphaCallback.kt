/*
 * Parses edited text into the view model's cAlpha and echoes that text in the referenced form
 * element.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

class CAlphaCallback(
    private val fragment: SettingsFragment,
    private val cAlphaElement: Ref.ObjectRef<ActionTextElement>
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        // toInt throws NumberFormatException for text like "1.5", so the element update below is
        // then never reached.
        fragment.viewModel.cAlpha = text.toInt()
        cAlphaElement.element?.updateText(text)
    }
}
