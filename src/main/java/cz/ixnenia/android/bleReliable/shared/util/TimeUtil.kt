/*
 * Converts between nanoseconds, milliseconds and seconds by integer arithmetic, so fractions are
 * cut off: nanosToMillis(1_999_999) is 1.
 */
package cz.ixnenia.android.bleReliable.shared.util

import java.util.Date

object TimeUtil {
    const val SECOND_IN_MILLIS = 1000

    fun nanosToMillis(timeInNanos: Long): Long =
        timeInNanos / 1000000

    fun dateToNanos(date: Date): Long =
        date.time * 1000000

    fun millisToSeconds(timeInMillis: Long): Long =
        timeInMillis / SECOND_IN_MILLIS

    fun secondsToMillis(seconds: Int): Int =
        seconds * SECOND_IN_MILLIS
}
