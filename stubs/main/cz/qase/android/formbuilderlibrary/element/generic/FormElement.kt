// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): the base of every element of a form.
package cz.qase.android.formbuilderlibrary.element.generic

import android.content.Context
import android.view.View
import cz.qase.android.formbuilderlibrary.FormStyleBundle

/**
 * An element makes its view once per buildForm (createView); show/hide may be called before that,
 * the view then starts in that state.
 */
abstract class FormElement {

    abstract fun createView(context: Context, formStyleBundle: FormStyleBundle): View

    abstract fun show()

    abstract fun hide()

    abstract fun enableElement(context: Context, formStyleBundle: FormStyleBundle)

    abstract fun disableElement(context: Context, formStyleBundle: FormStyleBundle)

    /** Throws ValidationException when the value is not acceptable; elements without a value pass. */
    open fun validate() {}
}
