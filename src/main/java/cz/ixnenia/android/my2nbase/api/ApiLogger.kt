/*
 * Logging abstraction with one method per level, each taking a tag and a message. Only logError
 * also accepts an optional throwable.
 */
package cz.ixnenia.android.my2nbase.api

interface ApiLogger {

    fun logDebug(tag: String, message: String)

    fun logInfo(tag: String, message: String)

    fun logWarning(tag: String, message: String)

    fun logError(tag: String, message: String, throwable: Throwable? = null)

    fun logVerbose(tag: String, message: String)
}
