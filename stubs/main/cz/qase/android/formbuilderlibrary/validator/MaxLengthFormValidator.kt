// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): refuses a text longer than [maxLength].
package cz.qase.android.formbuilderlibrary.validator

import cz.qase.android.formbuilderlibrary.ValidationException

class MaxLengthFormValidator(private val errorMessage: String, private val maxLength: Int) : FormValidator<String?> {
    override fun validate(value: String?) {
        if ((value?.length ?: 0) > maxLength) throw ValidationException(errorMessage)
    }
}
