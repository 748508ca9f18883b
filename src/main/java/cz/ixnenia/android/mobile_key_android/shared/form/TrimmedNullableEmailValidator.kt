/*
 * Accepts null, empty or blank values. Any other value is trimmed and must match Android's email
 * address pattern, or the given message is thrown.
 */
package cz.ixnenia.android.mobile_key_android.shared.form

import cz.qase.android.formbuilderlibrary.ValidationException
import cz.qase.android.formbuilderlibrary.validator.FormValidator

class TrimmedNullableEmailValidator(private val errorMsg: String) : FormValidator<String> {

    override fun validate(value: String?) {

        if (!value.isNullOrBlank()) {
            val usersEmail = value.trim().toString()

            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(usersEmail).matches()) {
                throw ValidationException(errorMsg)
            }
        }
    }

}
