/*
 * Each method forwards its tag and message unchanged to one kotlinlog call; the error methods also
 * pass the throwable when there is one.
 */
package cz.ixnenia.android.mobileKeyAndroid.migration

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import quanti.com.kotlinlog.Log

/**
 * The SDK's logger, writing through the app's logging (kotlinlog). The SIP stack levels go to the same levels.
 */
object KotlinLogUnifyLogger : UnifyLogger {

    override fun logDebug(tag: String, message: String) = Log.d(tag, message)

    /**
     * The throwable overload takes it between tag and message; a null throwable uses the
     * two-argument form instead.
     */
    override fun logError(tag: String, message: String, t: Throwable?) =
        if (t == null) Log.e(tag, message) else Log.e(tag, t, message)

    override fun logInfo(tag: String, message: String) = Log.i(tag, message)

    override fun logWarning(tag: String, message: String) = Log.w(tag, message)

    override fun logVerbose(tag: String, message: String) = Log.v(tag, message)

    /**
     * SIP stack methods go through the general methods above, so changing one of those changes
     * both paths.
     */
    override fun logSipStackDebug(tag: String, message: String) = logDebug(tag, message)

    override fun logSipStackError(tag: String, message: String, t: Throwable?) = logError(tag, message, t)

    override fun logSipStackInfo(tag: String, message: String) = logInfo(tag, message)

    override fun logSipStackWarning(tag: String, message: String) = logWarning(tag, message)

    override fun logSipStackVerbose(tag: String, message: String) = logVerbose(tag, message)
}
