/*
 * Sets, observes and enforces a size limit on access log entries.
 */
package cz.ixnenia.android.bleReliable.shared.impl

import io.reactivex.rxjava3.core.Observable

interface IAccessLogLimiter {
    fun changeAccessLogLimit(newLimit: Int)
    fun deleteAccessLogEntriesAboveLimit(newLimit: Int? = null)
    val accessLogLimit: Observable<Int>
}
