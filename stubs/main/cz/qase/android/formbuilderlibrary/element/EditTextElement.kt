// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a row with an editable text; each change goes to the value callback.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.common.setTextColorResourceId
import cz.qase.android.formbuilderlibrary.element.generic.BaseRowElement
import cz.qase.android.formbuilderlibrary.element.generic.ValueCallback

class EditTextElement(
    private val label: String,
    private var value: String?,
    private val valueCallback: ValueCallback<String>? = null,
) : BaseRowElement() {

    override fun makeView(context: Context, style: FormStyleBundle): View = row(context, style).apply {
        addView(text(context, label, style.primaryTextColor, 1f))
        addView(EditText(context).apply {
            setText(value)
            hint = label
            setTextColorResourceId(context, style.secondaryTextColor)
            layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    value = s.toString()
                    valueCallback?.callback(s.toString())
                }
            })
        })
    }

    fun getVal(): String = value ?: ""
}
