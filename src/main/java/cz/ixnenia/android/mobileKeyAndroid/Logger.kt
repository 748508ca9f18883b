package cz.ixnenia.android.mobileKeyAndroid

import cz.ixnenia.android.bleReliable.facade.BleLogger
import quanti.com.kotlinlog.Log

/**
 * The BLE SDK's log listener: forwards BleLogger's messages to the app's log (logcat and log files).
 */
class Logger : BleLogger.Listener {
    override fun v(tag: String, message: String) = Log.v(tag, message)
    override fun d(tag: String, message: String) = Log.d(tag, message)
    override fun i(tag: String, message: String) = Log.i(tag, message)
    override fun w(tag: String, message: String) = Log.w(tag, message)
    override fun e(tag: String, message: String) = Log.e(tag, message)
    override fun e(tag: String, throwable: Throwable) = Log.e(tag, throwable)
}
