/*
 * Holds either literal text or a string resource with format arguments, so the text can be
 * resolved later against a Context.
 */
package cz.ixnenia.android.my2nbase.util

import android.content.Context
import androidx.annotation.StringRes

sealed class StringValue {
    abstract fun toString(context: Context?): String

    data class StringText(val value: String) : cz.ixnenia.android.my2nbase.util.StringValue() {
        override fun toString(context: Context?): String = value
    }

    class StringResource(@StringRes val resId: Int, vararg val args: Any) : cz.ixnenia.android.my2nbase.util.StringValue() {
        /**
         * The args array is spread into getString as format arguments; with a null Context the
         * result is an empty string, not an error.
         */
        override fun toString(context: Context?): String = context?.getString(resId, *args) ?: ""
    }
}
