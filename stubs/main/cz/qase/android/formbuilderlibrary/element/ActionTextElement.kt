// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a row with a label and a text that runs its callback when tapped; the text can be changed.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.view.View
import android.widget.TextView
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.BaseRowElement

class ActionTextElement(
    private val actionCallback: ActionCallback,
    private var label: String,
    private var text: String? = null,
) : BaseRowElement() {

    /**
     * The same element as named by the settings screen: (callback, title, value). [title] is a
     * CharSequence only to tell this constructor from the primary one.
     */
    constructor(actionCallback: ActionCallback, title: CharSequence, value: String?) :
        this(actionCallback, title.toString(), value)

    private var labelView: TextView? = null
    private var textView: TextView? = null

    /** The shown text; setting it updates the row. */
    var value: String?
        get() = text
        set(newValue) = updateText(newValue)

    override fun makeView(context: Context, style: FormStyleBundle): View = row(context, style).apply {
        labelView = text(context, label, style.primaryTextColor, 1f).also { addView(it) }
        textView = text(context, text, style.secondaryTextColor).also { addView(it) }
        isClickable = true
        setOnClickListener { actionCallback.callback() }
    }

    fun updateText(text: String?) {
        this.text = text
        textView?.text = text
    }

    fun updateLabel(label: String) {
        this.label = label
        labelView?.text = label
    }
}
