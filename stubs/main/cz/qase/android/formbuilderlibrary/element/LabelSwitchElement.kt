// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a row with a label and a switch; an optional info sign runs a second callback.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.view.View
import android.widget.Switch
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.BaseRowElement
import cz.qase.android.formbuilderlibrary.element.generic.CheckboxCallback

class LabelSwitchElement(
    private val title: String,
    private var checked: Boolean,
    private val callback: CheckboxCallback,
    private val setActionCallback: ActionCallback? = null,
) : BaseRowElement() {

    /** The same element with the info sign's callback given as a Kotlin lambda. */
    constructor(title: String, checked: Boolean, callback: CheckboxCallback, infoCallback: () -> Unit) :
        this(title, checked, callback, ActionCallback { infoCallback() })

    private var switch: Switch? = null

    override fun makeView(context: Context, style: FormStyleBundle): View = row(context, style).apply {
        addView(text(context, title, style.primaryTextColor, 1f))
        setActionCallback?.let { info ->
            addView(text(context, "\u24D8", style.accentColor).apply {
                setPadding(dp(context, 8), 0, dp(context, 8), 0)
                setOnClickListener { info.callback() }
            })
        }
        switch = Switch(context).apply {
            isChecked = checked
            setOnCheckedChangeListener { _, isChecked ->
                checked = isChecked
                callback.callback(isChecked)
            }
        }.also { addView(it) }
        // tapping the row toggles the switch, as the library's rows do
        setOnClickListener { switch?.toggle() }
    }

    fun isChecked() = checked
}
