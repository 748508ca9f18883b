// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): refuses an empty or blank text.
package cz.qase.android.formbuilderlibrary.validator

import cz.qase.android.formbuilderlibrary.ValidationException

class NotBlankFormValidator(private val errorMessage: String) : FormValidator<String?> {
    override fun validate(value: String?) {
        if (value.isNullOrBlank()) throw ValidationException(errorMessage)
    }
}
