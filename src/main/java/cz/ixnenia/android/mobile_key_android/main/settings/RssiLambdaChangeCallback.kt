/*
 * Stores an edited RSSI lambda value in the view model as an Int, then shows the same text on the
 * form element.
 */
package cz.ixnenia.android.mobile_key_android.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

internal class RssiLambdaChangeCallback(
    private val fragment: SettingsFragment,
    private val rssiLambdaElement: Ref.ObjectRef<ActionTextElement>
) : (String) -> Unit {

    override fun invoke(value: String) {
        // toInt throws NumberFormatException on text such as "4.2", which RssiLambdaValidator also
        // rejects.
        fragment.viewModel.setRssiLambda(value.toInt())

        // If the Ref box holds no element yet, the text update is skipped.
        rssiLambdaElement.element?.updateText(value)
    }
}
