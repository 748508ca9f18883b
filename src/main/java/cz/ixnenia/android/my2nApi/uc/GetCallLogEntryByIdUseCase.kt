/*
 * Contract for fetching a single call log entry by id, which may be absent.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.CallLogEntry
import io.reactivex.rxjava3.core.Maybe

interface GetCallLogEntryByIdUseCase {

    operator fun invoke(id: Long): Maybe<CallLogEntry>

}
