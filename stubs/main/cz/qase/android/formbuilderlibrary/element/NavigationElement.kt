// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a row with a label that runs its callback when tapped.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.view.View
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.BaseRowElement

open class NavigationElement(private val actionCallback: ActionCallback, private val label: String) : BaseRowElement() {

    override fun makeView(context: Context, style: FormStyleBundle): View = row(context, style).apply {
        addView(text(context, label, style.primaryTextColor, 1f))
        addMarkers(context, style, this)
        addView(text(context, "\u203A", style.secondaryTextColor))
        isClickable = true
        setOnClickListener { actionCallback.callback() }
    }

    protected open fun addMarkers(context: Context, style: FormStyleBundle, row: android.widget.LinearLayout) {}
}
