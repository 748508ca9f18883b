/*
 * Writes access logs and their events through the database repository. A log is linked to a stored
 * Bluetooth device when one matches its MAC address.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import com.nn.datastore.database.accessLog.repository.AccessLogRepository
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLogEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class AccessLogFacadeInternal(
    private val accessLogRepository: AccessLogRepository,
    private val btDeviceRepository: BtDeviceRepository,
) : IAccessLogFacadeInternal {
    /**
     * Drops the value that the repository save emits and keeps only completion or error.
     */
    override fun save(accessLogEvent: AccessLogEvent): Completable =
        accessLogRepository
            .save(accessLogEvent.toDto())
            .ignoreElement()

    /**
     * Looks the device up by MAC. If a device is found, its id is stored with the log. If the
     * lookup completes empty, the log is saved with a null device id. Returns the repository's
     * Single<Long> result in both cases.
     */
    override fun save(
        accessLog: AccessLog,
    ): Single<Long> =
        btDeviceRepository
            .getDevice(accessLog.mac)
            .map { it.id }
            .flatMapSingle {
                accessLogRepository
                    .save(accessLog.toDbInDto(it))
            }
            .switchIfEmpty(
                accessLogRepository.save(accessLog.toDbInDto(null))
            )

    override fun deleteAccessLogEntriesAboveLimit(limit: Int): Completable =
        accessLogRepository
            .deleteAccessLogEntriesAboveLimit(limit)
}
