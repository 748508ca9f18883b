/*
 * Observable counterpart of the same caching scheme: replay(1).refCount() shares one upstream and
 * replays the latest item, while startCaching keeps a subscription alive so the upstream stays
 * connected between consumers. stopCaching disposes that subscription, letting refCount disconnect
 * once no other observer is subscribed.
 */
package cz.ixnenia.android.my2nbase.cache

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.applyIoSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Shares the given observable and replays its latest item to new subscribers.
 */
class ObservableCache<T>(
    private val cacheTag: String,
    private val unifyLogger: UnifyLogger,
    observableToCache: Observable<T>
) : RxCache<Observable<T>> {

    companion object {
        private const val TAG = "ObservableCache"
    }

    private var subscription: Disposable? = null

    /**
     * These logs follow refCount, so they run per downstream observer, and doOnDispose fires
     * whenever one of those observers disposes.
     */
    private val cachedObservable = observableToCache
            .replay(1)
            .refCount()
            .doOnSubscribe {
                unifyLogger.logDebug(TAG, "Subscribed to $cacheTag")
            }
            .doOnDispose {
                unifyLogger.logDebug(TAG, "Disposing $cacheTag")
            }

    override fun getCachedItem(): Observable<T> {
        return cachedObservable
    }

    override fun startCaching() {
        // Dropping any earlier subscription first keeps at most one keep-alive observer from this
        // cache.
        stopCaching()

        unifyLogger.logDebug(TAG, "Start caching $cacheTag")
        subscription = cachedObservable
                .applyIoSchedulers()
                .doOnDispose {
                    unifyLogger.logDebug(TAG, "Cache $cacheTag disposed")
                }
                .subscribe(
                        {
                            unifyLogger.logDebug(TAG, "Cache $cacheTag emitted")
                        },
                        {
                            unifyLogger.logError(TAG, "Cache $cacheTag error", it)
                        },
                        {
                            unifyLogger.logDebug(TAG, "Cache $cacheTag completed")
                        }
                )
    }

    override fun stopCaching() {
        unifyLogger.logDebug(TAG, "Stop caching $cacheTag")
        subscription?.dispose()
        subscription = null
    }
}
