// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): the
// logger that writes to logcat.
package quanti.com.kotlinlog.android

import quanti.com.kotlinlog.base.ILogger
import quanti.com.kotlinlog.base.LoggerBundle

class AndroidLogger(private val bundle: LoggerBundle = LoggerBundle()) : ILogger {

    override fun log(level: Int, tag: String, message: String) {
        if (level >= bundle.minimalLogLevel) android.util.Log.println(level, tag, message)
    }

    override fun logThrowable(level: Int, tag: String, message: String, throwable: Throwable) {
        if (level >= bundle.minimalLogLevel) {
            android.util.Log.println(level, tag, message + "\n" + android.util.Log.getStackTraceString(throwable))
        }
    }
}
