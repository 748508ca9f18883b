/*
 * Hands the edited step-detection threshold text to the view model without parsing it, then shows
 * the same text on the form element.
 */
package cz.ixnenia.android.mobile_key_android.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

internal class ThresholdChangeCallback(
    private val fragment: SettingsFragment,
    private val thresholdElement: Ref.ObjectRef<ActionTextElement>
) : (String) -> Unit {

    override fun invoke(value: String) {
        // The String goes through as typed; ThresholdValidator accepts decimals such as "2.5".
        fragment.viewModel.setStepDetectionThreshold(value)

        // If the Ref box holds no element yet, the text update is skipped.
        thresholdElement.element?.updateText(value)
    }
}
