// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a navigation row marked with an error sign.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback

class NavigationWithErrorElement(actionCallback: ActionCallback, label: String) : NavigationElement(actionCallback, label) {

    override fun addMarkers(context: Context, style: FormStyleBundle, row: LinearLayout) {
        row.addView(text(context, "!", style.accentColor).apply {
            setTextColor(Color.RED)
            setPadding(dp(context, 8), 0, dp(context, 8), 0)
        })
    }
}
