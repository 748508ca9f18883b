/*
 * Stores entered opening-threshold text as an integer on the settings fragment's view model, then
 * shows the same text in the form element.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

class OpeningThresholdSetter(
    private val fragment: SettingsFragment,
    private val openingThresholdElement: Ref.ObjectRef<ActionTextElement>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // toInt throws for text such as "1.5" that the validator rejects.
        fragment.viewModel.openingThreshold = it.toInt()
        openingThresholdElement.element?.updateText(it)
    }
}
