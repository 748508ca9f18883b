/*
 * Extension helpers for RxJava 3 streams. The scheduler helpers pair subscribeOn and observeOn in
 * fixed ways: io work with delivery on the Android main thread, io for both, main thread for both,
 * or one injected scheduler for tests. Two helpers wrap a single value as a Single or a Flowable.
 * The transformers reshape the timing of emissions and use publish, so the upstream is subscribed
 * once while two or more branches read it.
 */
package cz.ixnenia.android.my2nbase.util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * subscribeOn puts the subscription and upstream work on the io pool wherever it sits in the
 * chain, and observeOn moves later emissions to the main thread, so the order of these two calls
 * does not change the result.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> = this
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeOn(Schedulers.io())

fun <T> Flowable<T>.applySchedulers(): Flowable<T> = this
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeOn(Schedulers.io())

fun <T> Flowable<T>.applyIoSchedulers(): Flowable<T> = this
    .observeOn(Schedulers.io())
    .subscribeOn(Schedulers.io())

fun Completable.applySchedulers(): Completable = this
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeOn(Schedulers.io())

fun Completable.applyIoSchedulers(): Completable = this
    .observeOn(Schedulers.io())
    .subscribeOn(Schedulers.io())

fun <T> Observable<T>.applyIoSchedulers(): Observable<T> = this
    .observeOn(Schedulers.io())
    .subscribeOn(Schedulers.io())

fun <T> Single<T>.applySchedulers(): Single<T> = this
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeOn(Schedulers.io())

fun <T> Single<T>.applyIoSchedulers(): Single<T> = this
    .observeOn(Schedulers.io())
    .subscribeOn(Schedulers.io())

fun <T> Maybe<T>.applySchedulers(): Maybe<T> = this
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeOn(Schedulers.io())

fun <T> Maybe<T>.applyIoSchedulers(): Maybe<T> = this
    .observeOn(Schedulers.io())
    .subscribeOn(Schedulers.io())

/**
 * One given scheduler drives both sides, such as a TestScheduler whose clock a test advances by
 * hand.
 */
fun <T> Observable<T>.applyTestingScheduler(scheduler: Scheduler) =
    this.observeOn(scheduler).subscribeOn(scheduler)

fun <T> Flowable<T>.applyTestingScheduler(scheduler: Scheduler) =
    this.observeOn(scheduler).subscribeOn(scheduler)

fun Completable.applyTestingScheduler(scheduler: Scheduler) =
    this.observeOn(scheduler).subscribeOn(scheduler)

fun Completable.applyMainSchedulers() = this
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applyMainSchedulers(): Observable<T> = this
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applyTestingScheduler(scheduler: Scheduler) =
    this.observeOn(scheduler).subscribeOn(scheduler)

fun <T> Single<T>.applyMainSchedulers(): Single<T> = this
    .observeOn(AndroidSchedulers.mainThread())
    .subscribeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applyTestingScheduler(scheduler: Scheduler) =
    this.observeOn(scheduler).subscribeOn(scheduler)

/**
 * Single.just rejects null, which is why T is bounded by Any.
 */
fun <T: Any> T.toSingle(): Single<T> {
    return Single.just(this)
}

fun <T: Any> T.toFlowable(): Flowable<T> {
    return Flowable.just(this)
}

// Passes the first item through at once and the last one after the quiet period, skipping repeats.
fun <T>debounceImmediate(debounceTime: Long, timeUnit: TimeUnit): ObservableTransformer<T, T> {
    // With 300 ms and items a at 0 and b at 100 ms, throttleFirst passes a at 0 and debounce
    // passes b at 400. If only a arrives, both branches emit it, and distinctUntilChanged drops
    // the second copy.
    return ObservableTransformer<T, T> { obs ->
        obs.publish { p ->
            Observable.merge(
                    p.throttleFirst(debounceTime, timeUnit),
                    p.debounce(debounceTime, timeUnit)
            ).distinctUntilChanged()
        }
    }
}

// Items matching the condition are delayed and dropped if another item arrives meanwhile; the rest pass at once.
fun <T> debounceOnly(condition: Predicate<in T>, time: Long, unit: TimeUnit, scheduler: Scheduler): ObservableTransformer<T, T> {
    return ObservableTransformer<T, T> { obs ->
        obs.publish { f ->
            f.concatMapEager { v ->
                when (condition.test(v)) {
                    // takeUntil(f) cancels the delayed item as soon as upstream emits again.
                    // concatMapEager keeps output in input order, so immediate items queue behind
                    // a pending delayed one until it fires or is cancelled.
                    true -> Observable.just(v).delay(time, unit, scheduler).takeUntil(f)
                    else -> Observable.just(v)
                }
            }
        }
    }
}

// Collects consecutive items into a list until the selected key changes.
fun <T, K>bufferUntilChanged(keySelector: Function<T, K>): ObservableTransformer<T, List<T>> {
    // skip(1) ignores the first distinct key, which is only the first item and not a change. Each
    // later key change closes the current list, and the list still open is emitted when upstream
    // completes.
    return ObservableTransformer { o ->
        o.publish { q ->
            q.buffer(q.distinctUntilChanged { t -> keySelector.apply(t) }.skip(1))
        }
    }
}

// Emits the first item of each period at once and, at the end of the period, the last of the others.
fun <T>bufferThrottled(bufferTime: Long, timeUnit: TimeUnit, scheduler: Scheduler): ObservableTransformer<T, T> {
    return ObservableTransformer { o: Observable<T> ->
        o.publish { p ->
            Observable.merge(
                    p.throttleFirst(bufferTime, timeUnit, scheduler),
                    p.buffer(bufferTime, timeUnit, scheduler).flatMapMaybe { list ->
                        Observable.just(list).flatMapIterable { it }.skip(1).lastElement()
                    }
            )
        }
    }
}

// Times out only while waiting for the first item; later items have no timeout.
fun <T: Any> Observable<T>.timeoutFirst(timeout: Long, unit: TimeUnit, scheduler: Scheduler = Schedulers.io()): Observable<T> {
    // The timer bounds the wait for the first item. Returning never() for each item disables the
    // timeout for every later item, and an expired timer ends the stream with a TimeoutException.
    return this.timeout(Observable.timer(timeout, unit, scheduler), {
        Observable.never<Long>()
    })
}
