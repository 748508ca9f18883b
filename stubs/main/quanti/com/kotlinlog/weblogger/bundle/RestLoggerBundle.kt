// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): the
// settings of the logger that posts logs to a web server.
package quanti.com.kotlinlog.weblogger.bundle

import quanti.com.kotlinlog.base.LoggerBundle

/**
 * [url] is the server's API base (e.g. http://host:port/api/v1/); logs are posted to url + "logs",
 * each marked with [sourceId]. Buffered lines are sent every [flushIntervalSeconds] or as soon as
 * [maxBufferedLines] are waiting.
 */
class RestLoggerBundle(
    val url: String,
    val sourceId: String = "android",
    minimalLogLevel: Int = android.util.Log.VERBOSE,
    val flushIntervalSeconds: Long = 5,
    val maxBufferedLines: Int = 50,
) : LoggerBundle(minimalLogLevel)
