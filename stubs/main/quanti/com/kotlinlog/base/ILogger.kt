// Stand-in for the logging library quanti.com.kotlinlog (not served by any registry here): the
// interface every logger that Log dispatches to implements.
package quanti.com.kotlinlog.base

/**
 * A log sink. [level] is one of android.util.Log's priorities (VERBOSE = 2 .. ERROR = 6).
 */
interface ILogger {

    fun log(level: Int, tag: String, message: String)

    fun logThrowable(level: Int, tag: String, message: String, throwable: Throwable)

    /** Writes out whatever the logger still buffers; called before the process dies. */
    fun flush() {}
}
