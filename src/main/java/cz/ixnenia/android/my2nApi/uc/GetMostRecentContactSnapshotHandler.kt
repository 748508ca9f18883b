/*
 * Passes the contact id straight to the call log repository and returns its stream of snapshot
 * string lists unchanged.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.calllog.repository.CallLogRepository
import io.reactivex.rxjava3.core.Observable

internal class GetMostRecentContactSnapshotHandler(
    private val callLogRepository: CallLogRepository,
) : GetMostRecentContactSnapshotUseCase {

    override operator fun invoke(contactId: Long): Observable<List<String>> {
        return callLogRepository.getMostRecentContactSnapshotByContactId(contactId)
    }

}
