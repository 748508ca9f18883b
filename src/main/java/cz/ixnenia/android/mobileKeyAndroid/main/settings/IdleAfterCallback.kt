/*
 * Stores edited text as the view model's scanningIdleAfter string without parsing, then shows it
 * in the referenced element when present.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

class IdleAfterCallback(
    private val fragment: SettingsFragment,
    private val idleElement: Ref.ObjectRef<ActionTextElement>
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        fragment.viewModel.scanningIdleAfter = text
        idleElement.element?.updateText(text)
    }
}
