/*
 * Holds two shared formatters with millisecond precision, one including the date and one with time
 * only.
 */
package cz.ixnenia.android.mobile_key_android.shared

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtil{
    val FULL_DATE_TIME_FORMAT = SimpleDateFormat("dd-MM-yyyy HH:mm:ss,SSS", Locale.getDefault())
    val FULL_TIME_FORMAT = SimpleDateFormat("HH:mm:ss,SSS", Locale.getDefault())
}
