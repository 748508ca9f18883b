/*
 * Adapts DebuggingLogger onto UnifyLogger: each level call forwards to the matching general
 * UnifyLogger method, with a tag built from the fixed debug tag and the location.
 */
package cz.ixnenia.android.my2nbase.log

class LogcatDebuggingLogger(
    private val debugTag: String,
    private val unifyLogger: UnifyLogger
) : DebuggingLogger {

    override fun ld(location: String, logText: String) {
        // Tags join with an underscore, so debugTag "App" and location "Login" give "App_Login".
        unifyLogger.logDebug("${debugTag}_$location", logText)
    }

    override fun le(location: String, logText: String) {
        // Passes no Throwable, so the default null is used.
        unifyLogger.logError("${debugTag}_$location", logText)
    }

    override fun le(location: String, logText: String, t: Throwable) {
        unifyLogger.logError("${debugTag}_$location", logText, t)
    }

    override fun li(location: String, logText: String) {
        unifyLogger.logInfo("${debugTag}_$location", logText)
    }

    override fun lw(location: String, logText: String) {
        unifyLogger.logWarning("${debugTag}_$location", logText)
    }

    override fun lv(location: String, logText: String) {
        unifyLogger.logVerbose("${debugTag}_$location", logText)
    }

}
