package cz.ixnenia.android.mk.transfer.logger

/**
 * Logging abstraction.
 * This is intended to mimic the original methods provided by Android's [Log].
 */
public interface MkTransferLogger {

    public fun v(tag: String, text: String)

    public fun d(tag: String, text: String)

    public fun i(tag: String, text: String)

    public fun w(tag: String, text: String)

    /**
     * The throwable defaults to null, so callers may log an error with only a message.
     */
    public fun e(tag: String, text: String, throwable: Throwable? = null)
}
