/*
 * Stores entered step-detection threshold text unchanged, as a string, on the settings fragment's
 * view model and shows it in the form element.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

class ThresholdSetter(
    private val fragment: SettingsFragment,
    private val thresholdElement: Ref.ObjectRef<ActionTextElement>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        fragment.viewModel.stepDetectionThreshold = it
        // This update is skipped while the element reference is still unset.
        thresholdElement.element?.updateText(it)
    }
}
