/*
 * Declares tag-and-message logging at five levels, twice over: one general set and one for SIP
 * stack output; both error calls take an optional Throwable defaulting to null.
 */
package cz.ixnenia.android.my2nbase.log

interface UnifyLogger {

    fun logDebug(tag: String, message: String)

    fun logError(tag: String, message: String, t: Throwable? = null)

    fun logInfo(tag: String, message: String)

    fun logWarning(tag: String, message: String)

    fun logVerbose(tag: String, message: String)

    fun logSipStackDebug(tag: String, message: String)

    fun logSipStackError(tag: String, message: String, t: Throwable? = null)

    fun logSipStackInfo(tag: String, message: String)

    fun logSipStackWarning(tag: String, message: String)

    fun logSipStackVerbose(tag: String, message: String)

}
