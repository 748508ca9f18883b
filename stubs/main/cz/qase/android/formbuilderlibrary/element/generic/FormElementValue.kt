// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): an element the user gives a value with, checked by its validators.
package cz.qase.android.formbuilderlibrary.element.generic

import cz.qase.android.formbuilderlibrary.validator.FormValidator

abstract class FormElementValue<T>(private val validators: List<FormValidator<T>>) : BaseRowElement() {

    protected abstract fun currentValue(): T?

    override fun validate() {
        val value = currentValue()
        validators.forEach { it.validate(value) }
    }
}
