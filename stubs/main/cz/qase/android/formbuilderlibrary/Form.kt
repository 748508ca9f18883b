// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a built form: draws its elements, shows/hides them by id and validates them on send.
package cz.qase.android.formbuilderlibrary

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cz.qase.android.formbuilderlibrary.element.generic.FormElement

class Form internal constructor(
    private val context: Context,
    private val viewGroup: ViewGroup,
    private val formStyleBundle: FormStyleBundle,
    private val entries: List<Entry>,
) {

    internal class Entry(val element: FormElement, val continueInRow: Boolean, val id: String?) {
        var view: View? = null
    }

    interface Callback {
        fun errorCallback(message: String)
        fun successCallback()
    }

    internal fun createViews() {
        entries.forEach { it.view = it.element.createView(context, formStyleBundle) }
    }

    /** Empties the ViewGroup and adds the elements' views in order, with a gap after each block. */
    fun reDraw() {
        viewGroup.removeAllViews()
        val gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
        entries.forEach { entry ->
            val view = entry.view ?: return@forEach
            (view.parent as? ViewGroup)?.removeView(view)
            viewGroup.addView(view)
            if (!entry.continueInRow) {
                viewGroup.addView(View(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, gap)
                })
            }
        }
    }

    fun show(id: String) = entries.filter { it.id == id }.forEach { it.element.show() }

    fun hide(id: String) = entries.filter { it.id == id }.forEach { it.element.hide() }

    /**
     * Validates the shown elements in order; the first refusal goes to errorCallback with its
     * message, else successCallback runs.
     */
    fun sendForm(callback: Callback) {
        for (entry in entries) {
            if (entry.view?.visibility == View.GONE) continue
            try {
                entry.element.validate()
            } catch (e: ValidationException) {
                callback.errorCallback(e.message ?: "")
                return
            }
        }
        callback.successCallback()
    }
}
