package cz.ixnenia.android.mobileKeyAndroid.shared.form

import android.util.Patterns

import cz.qase.android.formbuilderlibrary.ValidationException
import cz.qase.android.formbuilderlibrary.validator.FormValidator

/**
 * Validates nullable email format and trims input value
 */
class TrimmedNullableEmailValidator(
        private val errorMsg: String
) : FormValidator<String?> {

    override fun validate(value: String?) {
        // Null, empty or whitespace-only input is accepted; anything else must match the email
        // pattern after trimming.
        if (value.isNullOrBlank()) {
            // No email address was set, let's pass it as it is nullable
            return
        } else if (!Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()) {
            throw ValidationException(errorMsg)
        }
    }
}
