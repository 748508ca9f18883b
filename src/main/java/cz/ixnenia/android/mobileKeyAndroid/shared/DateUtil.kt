/*
 * Shared millisecond-precision formats, one full date-time and one time-only, with the locale
 * fixed at first use.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtil {
    val FULL_DATE_TIME_FORMAT = SimpleDateFormat("dd-MM-yyyy HH:mm:ss,SSS", Locale.getDefault())
    val FULL_TIME_FORMAT = SimpleDateFormat("HH:mm:ss,SSS", Locale.getDefault())
}
