/*
 * Contract for writing debug data: settings, contacts, call log entries and access log events,
 * along with reading and clearing settings and deleting users and supported devices. Rows link
 * through ids: a call log entry names a device and a contact, and an access log event names a call
 * log entry.
 */
package com.nn.datastore.database.debug.repository

import com.nn.datastore.database.legacy.dto.DebugSettings

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface DebugRepository {

    fun insertDebugSettings(debugSettings: DebugSettings): Completable
    fun insertDebugContact(
        deviceId: Long,
        sipNumber: String,
        name: String,
        deviceType: String,
        deviceGroup: String,
    ): Single<Long>
    fun insertDebugCallLog(
        sipDeviceId: Long,
        contactId: Long,
        callStartTimestamp: Long,
        callDurationS: Long,
        callType: Int,
    ): Single<Long>
    fun insertDebugAccessLogEvent(
        callLogEntryId: Long,
        timeSent: Long,
        eventName: String,
    ): Completable

    /**
     * Emits single DebugSettings values rather than lists.
     */
    fun getDebugSettings(): Observable<DebugSettings>
    fun deleteDebugSettings(): Completable

    fun deleteUser(userId: Long): Completable
    fun deleteSupportedDevices(): Completable
}
