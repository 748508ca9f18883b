// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a read-only row: a label and its text.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.view.View
import android.widget.TextView
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.element.generic.BaseRowElement

/** [styleBundle], when given, is used for this row instead of the form's style. */
class LabelTextElement(
    private val label: String,
    private var text: String?,
    private val styleBundle: FormStyleBundle? = null,
) : BaseRowElement() {

    private var textView: TextView? = null

    override fun makeView(context: Context, style: FormStyleBundle): View {
        val own = styleBundle ?: style
        return row(context, own).apply {
            addView(text(context, label, own.primaryTextColor, 1f))
            textView = text(context, text, own.secondaryTextColor).also { addView(it) }
        }
    }

    fun updateText(text: String?) {
        this.text = text
        textView?.text = text
    }
}
