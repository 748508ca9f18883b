/*
 * Maps answer-mode strings to enum values, where only OFF reports that it cannot be called.
 */
package cz.ixnenia.android.my2nApi.model.contact

import java.util.Locale

enum class AnswerMode {
    OFF{        override fun isCallable() = false       },
    MANUAL,
    AUTO,
    DTMF,
    OTHER;

    open fun isCallable() = true

    companion object {
        /**
         * Case is ignored by uppercasing first, so "auto" gives AUTO. An unknown string gives
         * OTHER instead of throwing, and null gives null.
         */
        fun getFromString(answerModeString: String?) =
            if (answerModeString != null) {
                try {
                    AnswerMode.valueOf(answerModeString.uppercase(Locale.getDefault()))
                } catch (ie: IllegalArgumentException) {
                    OTHER
                }
            } else {
                null
            }
    }
}
