/*
 * Rejects a form value unless, after trimming, it is non-blank and matches Android's email address
 * pattern. Both failures throw the same message.
 */
package cz.ixnenia.android.mobile_key_android.shared.form

import cz.qase.android.formbuilderlibrary.ValidationException
import cz.qase.android.formbuilderlibrary.validator.FormValidator

class TrimmedEmailValidator(private val errorMsg: String) : FormValidator<String> {

    override fun validate(value: String?) {
        // Trimming first lets values with surrounding spaces pass. A null value stays null and
        // fails the blank check.
        val usersEmail = value?.trim()?.toString()

        if (usersEmail.isNullOrBlank()){
            throw ValidationException(errorMsg)
        }

        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(usersEmail).matches()){
            throw ValidationException(errorMsg)
        }

    }

}
