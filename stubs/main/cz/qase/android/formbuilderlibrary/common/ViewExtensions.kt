// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): colour helpers taking colour resource ids.
package cz.qase.android.formbuilderlibrary.common

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

fun TextView.setTextColorResourceId(context: Context, colorResId: Int) {
    setTextColor(ContextCompat.getColor(context, colorResId))
}

fun View.setBackgroundColorResourceId(context: Context, colorResId: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorResId))
}
