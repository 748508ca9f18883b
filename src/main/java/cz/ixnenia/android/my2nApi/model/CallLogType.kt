/*
 * Maps each call outcome to an integer code.
 */
package cz.ixnenia.android.my2nApi.model

enum class CallLogType(val code: Int) {
    MISSED(1),
    OUTGOING(2),
    INCOMING(3),
    ACCEPTED_ELSEWHERE(4),
    DECLINED(5);

    companion object {
        private val codes = entries

        /**
         * Any unmatched code, such as 7, falls back to MISSED instead of returning null.
         */
        fun getByValue(code: Int) = codes.firstOrNull { it.code == code } ?: MISSED
    }
}
