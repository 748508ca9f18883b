/*
 * Formats timestamps, durations and backend time strings for display, and checks whether a
 * timestamp falls today or yesterday. Every calendar comparison and output uses the device's
 * default time zone and locale.
 */
package cz.ixnenia.android.my2nbase.util

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 86,400,000 ms, which fits in an Int; callers widen it to Long before multiplying.
 */
private const val ONE_DAY_MS = 60 * 60 * 24 * 1000

fun getFormattedDateString(timeStamp: Long, context: Context): String {
    val date = Calendar.getInstance()
    date.timeInMillis = timeStamp

    val today = Calendar.getInstance()
    // The year is omitted only when the timestamp falls in the current calendar year, so a date
    // from last year still shows its year.
    return DateUtils.formatDateTime(context, timeStamp,
        if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR
        else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)
}

/**
 * SimpleDateFormat.format accepts the Long as a Number and treats it as epoch milliseconds.
 */
fun getHHmmTimeStringFromTimestamp(timeStamp: Long): String {
    val timeFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
    return timeFormatter.format(timeStamp)
}

fun getHmsTimeStringFromTimestamp(timeStamp: Long, context: Context): String {
    val locale = Locale.getDefault()
    // Chooses a 24-hour or 12-hour skeleton from the device setting, then lets the locale decide
    // the field order and separators.
    val dateFormatString = DateFormat.getBestDateTimePattern(locale, if (DateFormat.is24HourFormat(context)) "Hms" else "hms")
    val dateFormat = SimpleDateFormat(dateFormatString, locale)
    return dateFormat.format(Date(timeStamp))
}

/**
 * For example, 125 seconds gives "2 min 5 sec" and 45 seconds gives "45 sec". When whole minutes
 * exist, zero seconds are still printed, so 60 gives "1 min 0 sec".
 */
fun getFormattedDurationString(durationSeconds: Long, minName: String, secName: String): String{
    val minutes = durationSeconds/60
    val seconds = durationSeconds%60
    return if (minutes == 0L) "$seconds $secName"
    else "$minutes $minName $seconds $secName"
}

fun getHHmmTimeStringFromBackendTimeString(inputTimeString: String): String {
    // The English locale is needed so that day and month abbreviations parse whatever the device
    // language. Input that doesn't match the pattern makes parse throw, and this function does not
    // catch it.
    val inputDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH)
    val outputTimeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val parsed: ZonedDateTime = ZonedDateTime.parse(inputTimeString, inputDateFormat)
    return parsed.withZoneSameInstant(ZoneId.systemDefault()).format(outputTimeFormat)
}

fun parseNotificationTimestamp(timestampString: String): Date?{
    return try {
        val instant = Instant.parse(timestampString)
        // Instant.parse expects ISO-8601 text such as a trailing Z form. Date.from receives the
        // same instant that was parsed, and any parse failure returns null.
        Date.from(instant.atZone(ZoneId.systemDefault()).toInstant())
    }catch (_: Exception){
        null
    }
}

fun getTimestampDaysAgo(daysAgo: Int): Long {
    // Widening to Long avoids Int overflow: 30 days is 2,592,000,000 ms, which is above
    // Int.MAX_VALUE. The result steps back whole 24-hour periods from the current moment and is
    // not aligned to midnight.
    return Date().time - (daysAgo * ONE_DAY_MS.toLong())
}

fun isFromToday(timeStamp: Long): Boolean {
    val today = Calendar.getInstance()
    val date = Calendar.getInstance()
    date.timeInMillis = timeStamp

    // All three fields must match, because the day of the month alone repeats every month.
    return date.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH) &&
            date.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
            date.get(Calendar.YEAR) == today.get(Calendar.YEAR)
}

fun isFromYesterday(timeStamp: Long): Boolean {
    val yesterday = Calendar.getInstance()
    // Calendar.add rolls over month and year boundaries, so on 1 January this gives 31 December of
    // the previous year.
    yesterday.add(Calendar.DAY_OF_MONTH, -1)
    val date = Calendar.getInstance()
    date.timeInMillis = timeStamp

    return date.get(Calendar.DAY_OF_MONTH) == yesterday.get(Calendar.DAY_OF_MONTH) &&
            date.get(Calendar.MONTH) == yesterday.get(Calendar.MONTH) &&
            date.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
}
