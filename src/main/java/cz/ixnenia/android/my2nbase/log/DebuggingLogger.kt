/*
 * Declares per-level logging calls taking a location and text, plus an error variant carrying a
 * Throwable.
 */
package cz.ixnenia.android.my2nbase.log

interface DebuggingLogger {

    fun ld(location: String, logText: String)

    fun le(location: String, logText: String)

    fun le(location: String, logText: String, t: Throwable)

    fun li(location: String, logText: String)

    fun lw(location: String, logText: String)

    fun lv(location: String, logText: String)

}
