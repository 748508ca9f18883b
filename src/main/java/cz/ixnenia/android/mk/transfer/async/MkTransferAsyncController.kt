/*
 * Supplies one clock, one RxJava scheduler and one shared disposable container through a single
 * injectable dependency.
 */
package cz.ixnenia.android.mk.transfer.async

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.Clock

/**
 * Managed RxJava stuff.
 */
interface MkTransferAsyncController {

    val clock: Clock

    val scheduler: Scheduler

    val disposables: CompositeDisposable
}
