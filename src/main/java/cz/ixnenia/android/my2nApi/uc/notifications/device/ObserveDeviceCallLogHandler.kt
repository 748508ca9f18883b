/*
 * Observes a device's call log and maps each emitted list into a list of SimpleCallLogEntry,
 * converting the entries one by one.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import com.nn.datastore.database.calllog.repository.CallLogRepository
import cz.ixnenia.android.my2nApi.converter.toSimpleCallLogEntry
import cz.ixnenia.android.my2nApi.model.SimpleCallLogEntry
import io.reactivex.rxjava3.core.Observable

class ObserveDeviceCallLogHandler(
    private val callLogRepository: CallLogRepository
) : ObserveDeviceCallLogUseCase {
    override fun invoke(deviceId: Long): Observable<List<SimpleCallLogEntry>> {
        // flatMapSingle gathers each converted list before emitting it. An empty list gives an
        // empty result, and entry order within a list is kept.
        return callLogRepository.getSimpleDeviceCallLog(deviceId).flatMapSingle { list ->
            Observable.fromIterable(list).map { it.toSimpleCallLogEntry() }.toList()
        }
    }
}
