// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): the common part of the stand-in's elements: keeps the view and its visibility.
package cz.qase.android.formbuilderlibrary.element.generic

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.common.setBackgroundColorResourceId
import cz.qase.android.formbuilderlibrary.common.setTextColorResourceId

abstract class BaseRowElement : FormElement() {

    protected var view: View? = null
    private var visible = true
    private var enabled = true

    final override fun createView(context: Context, formStyleBundle: FormStyleBundle): View {
        val created = makeView(context, formStyleBundle)
        created.visibility = if (visible) View.VISIBLE else View.GONE
        view = created
        if (!enabled) disableElement(context, formStyleBundle)
        return created
    }

    protected abstract fun makeView(context: Context, style: FormStyleBundle): View

    override fun show() {
        visible = true
        view?.visibility = View.VISIBLE
    }

    override fun hide() {
        visible = false
        view?.visibility = View.GONE
    }

    override fun enableElement(context: Context, formStyleBundle: FormStyleBundle) {
        enabled = true
        view?.isEnabled = true
        view?.alpha = 1f
    }

    override fun disableElement(context: Context, formStyleBundle: FormStyleBundle) {
        enabled = false
        view?.isEnabled = false
        view?.alpha = 0.5f
    }

    /** Visible elements only are validated: a hidden row is not part of what the user sends. */
    val isShown: Boolean get() = visible

    protected companion object {
        fun dp(context: Context, value: Int) =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

        fun row(context: Context, style: FormStyleBundle): LinearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(context, 48)
            setPadding(dp(context, 16), dp(context, 8), dp(context, 16), dp(context, 8))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundColorResourceId(context, style.primaryBackgroundColor)
        }

        fun text(context: Context, value: CharSequence?, colorRes: Int, weight: Float = 0f): TextView = TextView(context).apply {
            text = value
            setTextColorResourceId(context, colorRes)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            layoutParams = LinearLayout.LayoutParams(
                if (weight > 0f) 0 else ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight
            )
        }

        fun inflate(context: Context, layout: Int): View = LayoutInflater.from(context).inflate(layout, null, false)

        /** The first view of [type] in the tree of [root], root included. */
        fun <V : View> find(root: View, type: Class<V>, skip: (View) -> Boolean = { false }): V? {
            if (type.isInstance(root) && !skip(root)) return type.cast(root)
            if (root is ViewGroup) {
                for (i in 0 until root.childCount) find(root.getChildAt(i), type, skip)?.let { return it }
            }
            return null
        }
    }
}
