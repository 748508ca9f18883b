package cz.ixnenia.android.mk.transfer.logger

import quanti.com.kotlinlog.Log

/**
 * The Production implementation for the [MkTransferLogger] class,
 * which logs through the Kotlin Log library's [Log].
 */
public class ProdMkTransferLogger : MkTransferLogger {

    override fun v(tag: String, text: String): Unit = Log.v(tag, text)

    override fun d(tag: String, text: String): Unit = Log.d(tag, text)

    override fun i(tag: String, text: String): Unit = Log.i(tag, text)

    override fun w(tag: String, text: String): Unit = Log.w(tag, text)

    /**
     * The library's overload takes the throwable before the text; a null throwable logs the text
     * alone.
     */
    override fun e(tag: String, text: String, throwable: Throwable?) =
        throwable?.let { Log.e(tag, it, text) } ?: Log.e(tag, text)
}
