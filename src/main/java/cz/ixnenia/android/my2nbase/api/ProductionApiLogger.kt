package cz.ixnenia.android.my2nbase.api

import cz.ixnenia.android.my2nbase.log.UnifyLogger

/**
 * The API logger of production builds: each level goes to the matching level of the [UnifyLogger].
 */
class ProductionApiLogger(private val unifyLogger: UnifyLogger) : ApiLogger {

    override fun logDebug(tag: String, message: String) = unifyLogger.logDebug(tag, message)

    override fun logInfo(tag: String, message: String) = unifyLogger.logInfo(tag, message)

    override fun logWarning(tag: String, message: String) = unifyLogger.logWarning(tag, message)

    override fun logError(tag: String, message: String, throwable: Throwable?) =
        unifyLogger.logError(tag, message, throwable)

    override fun logVerbose(tag: String, message: String) = unifyLogger.logVerbose(tag, message)
}
