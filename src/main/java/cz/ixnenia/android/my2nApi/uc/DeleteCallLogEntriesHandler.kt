/*
 * Removes call log entries together with their snapshot files and per-entry snapshot folders on
 * disk. All the work is subscribed on the IO scheduler.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.calllog.repository.CallLogRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

internal class DeleteCallLogEntriesHandler(
    private val callLogRepository: CallLogRepository,
) : DeleteCallLogEntriesUseCase {
    override fun invoke(callLogEntryIds: List<Long>, snapshotDirectory: String): Completable {
        // Deletes the snapshot files, then each entry's snapshot folder, then the entries themselves
        return callLogRepository
            .getSnapshotsOfCallLogs(callLogEntryIds)
            .toObservable()
            .flatMapIterable { it }
            .flatMapCompletable {
                Completable.fromCallable {
                    // File.delete returns false instead of throwing when the file is missing, and
                    // the result is discarded, so a missing snapshot does not stop the chain.
                    // flatMapCompletable runs these deletions concurrently rather than in
                    // sequence.
                    File(it.filePath).delete()
                }
            }
            .andThen(
                Observable
                    .fromIterable(callLogEntryIds)
                    .flatMapCompletable {
                        Completable.fromCallable {
                            // The path is plain concatenation, so snapshotDirectory must end with
                            // a separator. For example, "/snaps/" with id 42 gives "/snaps/42",
                            // while "/snaps" would give "/snaps42". A partial failure of
                            // deleteRecursively is ignored.
                            File("$snapshotDirectory$it").deleteRecursively()
                        }
                    }
            )
            .andThen(callLogRepository.deleteCallLogEntriesByDatabaseId(callLogEntryIds))
            .subscribeOn(Schedulers.io())
    }
}
