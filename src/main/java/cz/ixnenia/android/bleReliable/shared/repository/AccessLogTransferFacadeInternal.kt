/*
 * Moves access logs and their events across the repository boundary for export and import. Export
 * converts every key and every value of the repository's map into domain objects. Import resolves
 * the log's device by MAC, then writes the log and its events in one repository call.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import com.nn.datastore.database.accessLog.repository.AccessLogRepository
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLogEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class AccessLogTransferFacadeInternal(
    private val accessLogRepository: AccessLogRepository,
    private val btDeviceRepository: BtDeviceRepository,
) : IAccessLogTransferFacadeInternal {

    override fun exportAccessLogs(): Observable<Map<AccessLog, List<AccessLogEvent>>> {
        // Keys are converted first, then each event list. If two converted AccessLog keys are
        // equal, they collapse into a single map entry.
        return accessLogRepository.exportAllAccessLogData().map {
            it.mapKeys { (key, _) ->
                AccessLog.fromDto(key)
            }
                .mapValues { (_, value) ->
                    value.map { AccessLogEvent.fromDto(it) }
                }
        }
    }

    override fun importAccessLog(accessLog: AccessLog, accessLogEvents: List<AccessLogEvent>
    ): Completable {
        // A missing device is marked with -1 and stored without a device id
        return btDeviceRepository
            .getDevice(accessLog.mac)
            .map { it.id }
            .switchIfEmpty(Single.just(-1L))
            .flatMapCompletable {
                accessLogRepository.importAccessLogWithEvents(accessLog.toDbInDto(if (it == -1L) null else it),
                    accessLogEvents.map { it.toDto() })
            }
    }
}
