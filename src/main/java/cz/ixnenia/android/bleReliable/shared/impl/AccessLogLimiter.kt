/*
 * Enforces a cap on stored access log entries. The cap value is read and written through the
 * preferences object, and trimming is delegated to the internal access log facade.
 * changeAccessLogLimit stores the new cap first and then trims to it. The trim is fire-and-forget
 * on an IO thread.
 */
package cz.ixnenia.android.bleReliable.shared.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.preferences.IAccessLogPreferences
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogFacadeInternal
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * This class limits the number of access log entries that are kept
 *
 * @see IAccessLogLimiter
 */
class AccessLogLimiter(private val accessLogFacadeInternal: IAccessLogFacadeInternal,
                       private val accessLogPreferences: IAccessLogPreferences): IAccessLogLimiter {

    override val accessLogLimit: Observable<Int>
        get() = accessLogPreferences.accessLogLimitObservable

    override fun changeAccessLogLimit(newLimit: Int) {
        accessLogPreferences.accessLogLimit = newLimit
        deleteAccessLogEntriesAboveLimit(newLimit)
    }

    override fun deleteAccessLogEntriesAboveLimit(newLimit: Int?) {
        BleLogger.d(TAG, "Delete access logs above limit")

        // With an explicit limit, that number is used as given (100 stays 100). With null, the
        // stored limit minus one is used (stored 100 gives 99), which keeps one fewer entry than
        // the cap.
        val limit = newLimit ?: accessLogPreferences.accessLogLimit - 1

        // The call returns before the deletion finishes, and errors are only logged, never passed
        // back to the caller.
        accessLogFacadeInternal.deleteAccessLogEntriesAboveLimit(limit)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { BleLogger.d(TAG, "Successfully deleted access log entries above limit") },
                        { BleLogger.e(TAG, it) }
                )
    }

    companion object {
        private const val TAG = "ProdAccessLogLimiter"
    }
}
