/*
 * Looks up one call log entry by database id and converts it to the CallLogEntry model. If the
 * repository's Maybe is empty, the result is empty too, because map only touches a found value.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.calllog.repository.CallLogRepository
import cz.ixnenia.android.my2nApi.converter.toCallLogEntry
import cz.ixnenia.android.my2nApi.model.CallLogEntry
import io.reactivex.rxjava3.core.Maybe

internal class GetCallLogEntryByIdHandler(
    private val callLogRepository: CallLogRepository,
) : GetCallLogEntryByIdUseCase {

    override operator fun invoke(id: Long): Maybe<CallLogEntry> {
        return callLogRepository.getCallLogEntry(id)
            .map { it.toCallLogEntry() }
    }

}
