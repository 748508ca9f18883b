/*
 * Rejects a value unless its trimmed form is non-blank and matches Android's EMAIL_ADDRESS
 * pattern. Both failures throw ValidationException with the same message.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.form

import android.util.Patterns

import cz.qase.android.formbuilderlibrary.ValidationException
import cz.qase.android.formbuilderlibrary.validator.FormValidator

/**
 * Validates email format and trims input value
 */
class TrimmedEmailValidator(
        private val errorMsg: String
) : FormValidator<String?> {

    override fun validate(value: String?) {
        // Null, empty and whitespace-only values fail here, so the matcher below never receives
        // null.
        if (value?.trim().isNullOrBlank()) throw ValidationException(errorMsg)
        if (!Patterns.EMAIL_ADDRESS.matcher(value?.trim()).matches()) throw ValidationException(errorMsg)
    }
}
