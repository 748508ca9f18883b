// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): a check of an element's value.
package cz.qase.android.formbuilderlibrary.validator

/** Throws cz.qase.android.formbuilderlibrary.ValidationException when [value] is not acceptable. */
interface FormValidator<T> {
    fun validate(value: T?)
}
