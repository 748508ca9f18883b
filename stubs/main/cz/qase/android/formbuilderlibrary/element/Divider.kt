// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a thin line between rows.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.common.setBackgroundColorResourceId
import cz.qase.android.formbuilderlibrary.element.generic.BaseRowElement

class Divider : BaseRowElement() {

    override fun makeView(context: Context, style: FormStyleBundle): View = View(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 1).coerceAtLeast(1))
        setBackgroundColorResourceId(context, style.secondaryTextColor)
    }
}
