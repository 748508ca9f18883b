/*
 * Contract deciding whether a given log entry string gets logged.
 */
package cz.ixnenia.android.my2nbase.log

interface LogFilter {

    fun shouldBeLogged(logEntry: String): Boolean

}
