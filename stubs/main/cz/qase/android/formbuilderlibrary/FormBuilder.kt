// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): collects elements in order and builds them into a ViewGroup.
package cz.qase.android.formbuilderlibrary

import android.content.Context
import android.view.ViewGroup
import cz.qase.android.formbuilderlibrary.element.generic.FormElement

class FormBuilder {

    private val entries = mutableListOf<Form.Entry>()

    /**
     * [continueInRow] keeps the next element in the same block; false ends the block after this
     * element with a gap. [id] names the element for Form.show/hide.
     */
    fun addElement(element: FormElement, continueInRow: Boolean = false, id: String? = null): FormBuilder {
        entries.add(Form.Entry(element, continueInRow, id))
        return this
    }

    /** Makes every element's view; reDraw() puts them into [viewGroup]. */
    fun buildForm(context: Context, viewGroup: ViewGroup, formStyleBundle: FormStyleBundle): Form =
        Form(context, viewGroup, formStyleBundle, entries.toList()).also { it.createViews() }
}
