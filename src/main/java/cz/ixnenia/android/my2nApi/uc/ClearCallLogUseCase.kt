/*
 * Contract for deleting a snapshot directory and clearing the stored call log.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Completable

interface ClearCallLogUseCase {
    operator fun invoke(snapshotDirectory: String): Completable
}
