/*
 * Sets up and removes a remote log sink for the logging library. The sink is registered and
 * removed under TAG, which links the two methods. initWebLogging builds the endpoint URL and a
 * device description, then adds a WebLogger. Any exception is logged and no logger is added.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

import android.os.Build

import quanti.com.kotlinlog.Log
import quanti.com.kotlinlog.base.ILogger
import quanti.com.kotlinlog.weblogger.WebLogger
import quanti.com.kotlinlog.weblogger.bundle.RestLoggerBundle

object WebLoggingUtil {
    private val TAG: String = WebLoggingUtil::class.java.simpleName

    fun initWebLogging(url: String) {
        Log.i(TAG, "Initializing weblogger")
        try {
            var serverUrl = url
            if(!serverUrl.contains("http://")
                && !serverUrl.contains("https://")) {
                serverUrl = "http://${serverUrl}"
            }
            if(!serverUrl.contains("/api/v1/")) {
                serverUrl = "$serverUrl/api/v1/"
            }

            val deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE +
                    " " + Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT].name

            val logger: ILogger =
                WebLogger(RestLoggerBundle(serverUrl, deviceInfo = "$deviceInfo - cz.ixnenia.helios_nfc3.3.3 (12095)"))
            Log.addLogger(logger, TAG)
        }
        catch(e: Exception) {
            Log.e(TAG, e)
        }
    }

    fun disableWebLogging() {
        // Removes whatever logger was added under TAG; it relies on initWebLogging having used the
        // same key.
        Log.removeLogger(TAG)
    }
}
