// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): the
// facade the app logs through. It dispatches each line to the registered loggers (logcat, files,
// web); before initialise() or with no logger registered it writes to logcat directly.
package quanti.com.kotlinlog

import android.content.Context
import quanti.com.kotlinlog.base.ILogger

object Log {

    private val loggers = LinkedHashMap<String, ILogger>()

    @Volatile
    var context: Context? = null
        private set

    fun initialise(context: Context) {
        this.context = context.applicationContext
    }

    /** A logger added again under the same [key] replaces the earlier one. */
    fun addLogger(logger: ILogger, key: String = "${logger.javaClass.name}@${System.identityHashCode(logger)}") {
        synchronized(loggers) { loggers[key] = logger }
    }

    fun removeLogger(key: String) {
        synchronized(loggers) { loggers.remove(key) }?.flush()
    }

    /**
     * An uncaught exception is logged at ERROR level and the loggers are flushed before the
     * handler that was there before (which ends the process) gets it.
     */
    fun useUncheckedErrorHandler() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        if (previous is UncheckedErrorHandler) return
        Thread.setDefaultUncaughtExceptionHandler(UncheckedErrorHandler(previous))
    }

    private class UncheckedErrorHandler(private val previous: Thread.UncaughtExceptionHandler?) :
        Thread.UncaughtExceptionHandler {
        override fun uncaughtException(t: Thread, e: Throwable) {
            dispatch(android.util.Log.ERROR, "UncaughtException", "Uncaught exception in thread ${t.name}", e)
            snapshot().forEach { runCatching { it.flush() } }
            previous?.uncaughtException(t, e)
        }
    }

    fun v(message: String) = dispatch(android.util.Log.VERBOSE, callerTag(), message, null)
    fun v(tag: String, message: String) = dispatch(android.util.Log.VERBOSE, tag, message, null)

    fun d(message: String) = dispatch(android.util.Log.DEBUG, callerTag(), message, null)
    fun d(tag: String, message: String) = dispatch(android.util.Log.DEBUG, tag, message, null)

    fun i(message: String) = dispatch(android.util.Log.INFO, callerTag(), message, null)
    fun i(tag: String, message: String) = dispatch(android.util.Log.INFO, tag, message, null)

    fun w(message: String) = dispatch(android.util.Log.WARN, callerTag(), message, null)
    fun w(tag: String, message: String) = dispatch(android.util.Log.WARN, tag, message, null)

    fun e(message: String) = dispatch(android.util.Log.ERROR, callerTag(), message, null)
    fun e(tag: String, message: String) = dispatch(android.util.Log.ERROR, tag, message, null)
    fun e(throwable: Throwable) = dispatch(android.util.Log.ERROR, callerTag(), throwable.toString(), throwable)
    fun e(tag: String, throwable: Throwable) = dispatch(android.util.Log.ERROR, tag, throwable.toString(), throwable)
    fun e(tag: String, throwable: Throwable, message: String) = dispatch(android.util.Log.ERROR, tag, message, throwable)

    private fun snapshot(): List<ILogger> = synchronized(loggers) { loggers.values.toList() }

    private fun dispatch(level: Int, tag: String, message: String, throwable: Throwable?) {
        val targets = snapshot()
        if (targets.isEmpty()) {
            // not initialised yet (or every logger removed): logcat still gets the line
            android.util.Log.println(level, tag, if (throwable == null) message else message + "\n" + android.util.Log.getStackTraceString(throwable))
            return
        }
        targets.forEach { logger ->
            try {
                if (throwable == null) logger.log(level, tag, message) else logger.logThrowable(level, tag, message, throwable)
            } catch (e: Exception) {
                // a failing logger must not break the caller nor the other loggers
                android.util.Log.w("kotlinlog", "Logger ${logger.javaClass.simpleName} failed: $e")
            }
        }
    }

    /** The simple name of the class that called Log, as the real library tags untagged lines. */
    private fun callerTag(): String {
        val frame = Throwable().stackTrace.firstOrNull { !it.className.startsWith("quanti.com.kotlinlog") }
            ?: return "Log"
        return frame.className.substringAfterLast('.').substringBefore('$')
    }
}
