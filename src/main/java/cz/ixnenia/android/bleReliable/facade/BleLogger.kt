package cz.ixnenia.android.bleReliable.facade

/**
 * Logging facade of the BLE SDK. Every message goes to the registered listeners (the app registers
 * its own logger in App.onCreate); without a listener messages are dropped.
 */
object BleLogger {

    /**
     * Receives the SDK's log messages.
     */
    interface Listener {
        fun v(tag: String, message: String)
        fun d(tag: String, message: String)
        fun i(tag: String, message: String)
        fun w(tag: String, message: String)
        fun e(tag: String, message: String)
        fun e(tag: String, throwable: Throwable)
    }

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun registerListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun v(tag: String, message: String) = listeners.forEach { it.v(tag, message) }

    @JvmStatic
    fun d(tag: String, message: String) = listeners.forEach { it.d(tag, message) }

    @JvmStatic
    fun i(tag: String, message: String) = listeners.forEach { it.i(tag, message) }

    @JvmStatic
    fun w(tag: String, message: String) = listeners.forEach { it.w(tag, message) }

    @JvmStatic
    fun e(tag: String, message: String) = listeners.forEach { it.e(tag, message) }

    @JvmStatic
    fun e(tag: String, throwable: Throwable) = listeners.forEach { it.e(tag, throwable) }
}
