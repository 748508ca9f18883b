// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): the
// settings of a logger, here only the lowest priority it writes.
package quanti.com.kotlinlog.base

/**
 * [minimalLogLevel] is an android.util.Log priority: messages below it are dropped.
 */
open class LoggerBundle(val minimalLogLevel: Int = android.util.Log.VERBOSE)
