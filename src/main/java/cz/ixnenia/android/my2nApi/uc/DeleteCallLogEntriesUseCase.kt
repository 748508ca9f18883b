/*
 * Contract for deleting call log entries along with their stored snapshots.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Completable

interface DeleteCallLogEntriesUseCase {

    operator fun invoke(callLogEntryIds: List<Long>, snapshotDirectory: String): Completable

}
