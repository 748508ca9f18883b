/*
 * Contract for observing the most recent snapshots recorded for a contact.
 */
package cz.ixnenia.android.my2nApi.uc

import io.reactivex.rxjava3.core.Observable

interface GetMostRecentContactSnapshotUseCase {

    operator fun invoke(contactId: Long): Observable<List<String>>

}
