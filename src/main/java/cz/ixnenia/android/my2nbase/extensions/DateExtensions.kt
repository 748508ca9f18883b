package cz.ixnenia.android.my2nbase.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A Date function that returns date or description as string formatted with milliseconds
 * "yyyy-MM-dd HH:mm:ss.SSS"
 */
fun Date?.printWithMs(): String {
    // A new formatter on each call, since SimpleDateFormat is not thread-safe; it uses the default
    // locale and time zone.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    // A null date gives this fixed text instead of throwing.
    return if (this != null) sdf.format(this) else "Date is null"
}
