/*
 * Production controller uses the system default-zone clock and the RxJava io scheduler, and
 * creates a new CompositeDisposable for each instance unless one is passed in.
 */
package cz.ixnenia.android.mk.transfer.async

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Clock

internal data class ProdMkTransferAsyncController(
    override val clock: Clock = Clock.systemDefaultZone(),
    override val scheduler: Scheduler = Schedulers.io(),
    override val disposables: CompositeDisposable = CompositeDisposable(),
) : MkTransferAsyncController
