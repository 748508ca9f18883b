/*
 * Contract mapping one log entry string to a rewritten string.
 */
package cz.ixnenia.android.my2nbase.log

interface LogTransformer {

    fun transform(logEntry: String): String

}
