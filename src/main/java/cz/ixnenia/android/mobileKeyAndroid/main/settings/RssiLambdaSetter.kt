/*
 * Stores entered RSSI-lambda text as an integer on the settings fragment's view model, then shows
 * the same text in the form element.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

class RssiLambdaSetter(
    private val fragment: SettingsFragment,
    private val rssiLambdaElement: Ref.ObjectRef<ActionTextElement>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // toInt throws for text such as "0.3" that the validator rejects.
        fragment.viewModel.rssiLambda = it.toInt()
        rssiLambdaElement.element?.updateText(it)
    }
}
