/*
 * Stores entered RSSI-history text as an integer on the settings fragment's view model, then shows
 * the same text in the form element.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings

import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import kotlin.jvm.internal.Ref

class RssiHistorySetter(
    private val fragment: SettingsFragment,
    private val rssiHistoryElement: Ref.ObjectRef<ActionTextElement>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        // toInt throws for text such as "abc" that the validator rejects.
        fragment.viewModel.rssiHistory = it.toInt()
        rssiHistoryElement.element?.updateText(it)
    }
}
