// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a section title, from the given layout (its first TextView) or a plain TextView.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.common.setTextColorResourceId
import cz.qase.android.formbuilderlibrary.element.generic.BaseRowElement

class HeaderElement(private val value: String, private val layout: Int? = null) : BaseRowElement() {

    override fun makeView(context: Context, style: FormStyleBundle): View {
        val root = layout?.let { inflate(context, it) } ?: TextView(context).apply {
            setPadding(dp(context, 16), dp(context, 16), dp(context, 16), dp(context, 4))
            setTypeface(typeface, Typeface.BOLD)
            setTextColorResourceId(context, style.headerTextColor)
        }
        find(root, TextView::class.java)?.text = value
        return root
    }
}
