// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): refuses one given value (e.g. a spinner's "choose" entry).
package cz.qase.android.formbuilderlibrary.validator

import cz.qase.android.formbuilderlibrary.ValidationException

class NotEqualToValidator<T>(private val notEqualTo: T, private val errorMessage: String) : FormValidator<T> {
    override fun validate(value: T?) {
        if (value == notEqualTo) throw ValidationException(errorMessage)
    }
}
