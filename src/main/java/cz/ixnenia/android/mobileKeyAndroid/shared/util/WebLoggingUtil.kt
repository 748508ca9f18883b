/*
 * Registers a REST-based remote logger with the kotlinlog Log facade and removes it again. The URL
 * is normalised, the source id is built from device and OS details, and the logger is added under
 * this class's simple name, which disableWebLogging uses to remove it.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

import android.os.Build

import quanti.com.kotlinlog.Log
import quanti.com.kotlinlog.weblogger.WebLogger
import quanti.com.kotlinlog.weblogger.bundle.RestLoggerBundle

object WebLoggingUtil {

    private val TAG = WebLoggingUtil::class.java.simpleName

    fun initWebLogging(url: String) {
        Log.i(TAG, "Initializing weblogger")
        try {
            val apiUrl = when {
                url.contains("http://")
                    .not() && url.contains("https://").not() -> "http://$url"
                else -> url
            }.let { if (it.contains("/api/v1/").not()) "$it/api/v1/" else it }

            val apis = Build.VERSION_CODES::class.java.fields

            val apiVersion = apis[Build.VERSION.SDK_INT].name

            val androidVersion = "${Build.MANUFACTURER} ${Build.MODEL} ${Build.VERSION.RELEASE} $apiVersion" + " - cz.ixnenia.helios_nfc3.5.0 (14655)"

            val settings = RestLoggerBundle(apiUrl, sourceId = androidVersion)
            val weblogger = WebLogger(settings)
            // The registration key is the class's simple name, and disableWebLogging must remove
            // under the same key.
            Log.addLogger(weblogger, this::class.java.simpleName)

        } catch (ex: Exception) {
            // Any failure is only logged, and the web logger is not added.
            Log.e(TAG, ex)
        }
    }

    fun disableWebLogging() {
        Log.removeLogger(this::class.java.simpleName)
    }
}
