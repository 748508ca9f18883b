/*
 * Wraps a Flowable in replay(1).refCount() so that all subscribers share one upstream connection
 * and late subscribers receive the latest item. startCaching holds its own subscription to keep
 * that connection open between consumers, and stopCaching drops it. Once no other subscriber
 * remains, refCount then disconnects upstream. getCachedItem can be called before, during or after
 * caching.
 */
package cz.ixnenia.android.my2nbase.cache

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.applyIoSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Shares the given flowable and replays its latest item to new subscribers.
 */
class FlowableCache<T>(
    private val cacheTag: String,
    private val unifyLogger: UnifyLogger,
    flowableToCache: Flowable<T>
) : RxCache<Flowable<T>> {

    companion object {
        private const val TAG = "FlowableCache"
    }

    private var subscription: Disposable? = null

    /**
     * The logging operators sit after refCount, so they fire per downstream subscriber rather than
     * per upstream connection.
     */
    private val cachedFlowable = flowableToCache
            .replay(1)
            .refCount()
            .doOnSubscribe {
                unifyLogger.logDebug(TAG, "Subscribed to $cacheTag")
            }
            .doOnCancel {
                unifyLogger.logDebug(TAG, "Cancelling $cacheTag")
            }

    override fun getCachedItem(): Flowable<T> {
        return cachedFlowable
    }

    override fun startCaching() {
        // Disposes any previous keep-alive first, so repeated calls never stack subscriptions.
        stopCaching()

        unifyLogger.logDebug(TAG, "Start caching $cacheTag")
        subscription = cachedFlowable
                .applyIoSchedulers()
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
