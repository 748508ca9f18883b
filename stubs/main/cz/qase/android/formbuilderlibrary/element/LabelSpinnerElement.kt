// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a label with a spinner of items (shown by toString()), checked by validators.
package cz.qase.android.formbuilderlibrary.element

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import cz.qase.android.formbuilderlibrary.FormStyleBundle
import cz.qase.android.formbuilderlibrary.element.generic.FormElementValue
import cz.qase.android.formbuilderlibrary.element.generic.ValueCallback
import cz.qase.android.formbuilderlibrary.validator.FormValidator

/**
 * Starts on [defaultValue] (or the first item). The callback runs when the user picks another item,
 * not for the initial one. [layout], when given, is inflated instead of the built row: its first
 * Spinner shows the items, its first TextView the label.
 */
class LabelSpinnerElement<T>(
    private val label: String,
    private val defaultValue: T? = null,
    items: List<T>,
    private val callback: ValueCallback<T>? = null,
    validators: List<FormValidator<T>> = emptyList(),
    private val layout: Int? = null,
) : FormElementValue<T>(validators) {

    /** The same element as the modes screen names it: the row layout is the inlined spinner's. */
    constructor(label: String, defaultValue: T?, items: List<T>, callback: ValueCallback<T>?, inlinedSpinnerResId: Int) :
        this(label, defaultValue, items, callback, emptyList(), inlinedSpinnerResId)

    private val items = ArrayList(items)
    private var selected: Int = items.indexOf(defaultValue).coerceAtLeast(0)
    private var spinner: Spinner? = null
    private var adapter: ArrayAdapter<T>? = null

    override fun makeView(context: Context, style: FormStyleBundle): View {
        val root = layout?.let { inflate(context, it) } ?: row(context, style).apply {
            addView(text(context, label, style.primaryTextColor, 1f))
            addView(Spinner(context))
        }
        find(root, TextView::class.java)?.text = label
        val adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, items).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        this.adapter = adapter
        spinner = find(root, Spinner::class.java)?.apply {
            this.adapter = adapter
            if (selected < items.size) setSelection(selected, false)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position == selected) return
                    selected = position
                    callback?.callback(items[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        return root
    }

    /** Replaces the items; the first one is selected. */
    fun updateOptions(options: List<T>) {
        items.clear()
        items.addAll(options)
        selected = 0
        adapter?.notifyDataSetChanged()
        if (items.isNotEmpty()) spinner?.setSelection(0, false)
    }

    override fun currentValue(): T? = getVal()

    fun getVal(): T? = items.getOrNull(selected)
}
