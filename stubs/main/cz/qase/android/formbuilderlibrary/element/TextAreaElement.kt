// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a label with a multi-line input under it, checked by validators.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.common.setTextColorResourceId
import cz.qase.android.formbuilderlibrary.element.generic.FormElementValue
import cz.qase.android.formbuilderlibrary.validator.FormValidator

/** [minLines] 0 leaves the height to the text; [maxLength] caps what can be typed. */
class TextAreaElement(
    private val label: String,
    private val hint: String?,
    private var value: String?,
    private val minLines: Int,
    private val maxLength: Int,
    validators: List<FormValidator<String?>> = emptyList(),
) : FormElementValue<String?>(validators) {

    override fun makeView(context: Context, style: FormStyleBundle): View = row(context, style).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.START
        addView(text(context, label, style.primaryTextColor))
        addView(EditText(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            gravity = Gravity.TOP or Gravity.START
            if (minLines > 0) setMinLines(minLines)
            if (maxLength > 0) filters = arrayOf(InputFilter.LengthFilter(maxLength))
            this.hint = this@TextAreaElement.hint
            setText(value)
            setTextColorResourceId(context, style.secondaryTextColor)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    value = s.toString()
                }
            })
        })
    }

    override fun currentValue(): String? = value

    fun getVal(): String? = value
}
