// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a label with a one-line input under it (or beside it when horizontal), checked by validators.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.common.setTextColorResourceId
import cz.qase.android.formbuilderlibrary.element.generic.FormElementValue
import cz.qase.android.formbuilderlibrary.element.generic.ValueCallback
import cz.qase.android.formbuilderlibrary.validator.FormValidator

/**
 * [layout], when given, is inflated instead of the built row: its first EditText takes the input,
 * its first other TextView the label.
 */
class LabelInputElement(
    private val label: String,
    private val hint: String? = null,
    private var value: String? = null,
    private val callback: ValueCallback<String>? = null,
    validators: List<FormValidator<String?>> = emptyList(),
    private val layout: Int? = null,
    private val horizontal: Boolean = false,
) : FormElementValue<String?>(validators) {

    override fun makeView(context: Context, style: FormStyleBundle): View {
        val root = layout?.let { inflate(context, it) } ?: row(context, style).apply {
            orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            addView(text(context, label, style.primaryTextColor, if (horizontal) 1f else 0f))
            addView(EditText(context).apply {
                layoutParams = if (horizontal) LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                else LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                setTextColorResourceId(context, style.secondaryTextColor)
            })
        }
        find(root, TextView::class.java) { it is EditText }?.text = label
        find(root, EditText::class.java)?.apply {
            this.hint = this@LabelInputElement.hint
            setText(value)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    value = s.toString()
                    callback?.callback(s.toString())
                }
            })
        }
        return root
    }

    override fun currentValue(): String? = value

    fun getVal(): String = value ?: ""
}
