/*
 * Declares hooks that act on one AccessLogManager.PendingAccessLog. openingStart receives the
 * device mac, opening type, name and a debug mark. addAccessLogEvent takes a State. saveAccessLog
 * takes the final State, a success flag and whether the app is in the background.
 */
package cz.ixnenia.android.ble_reliable.shared

import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.shared.impl.AccessLogManager
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType

interface AccessLogStrategy {
    fun openingStart(
        pendingAccessLog: AccessLogManager.PendingAccessLog,
        mac: String,
        openingType: OpeningType,
        name: String,
        debugMark: String
    )
    fun addAccessLogEvent(
        pendingAccessLog: AccessLogManager.PendingAccessLog,
        state: State
    )
    fun saveAccessLog(
        pendingAccessLog: AccessLogManager.PendingAccessLog,
        state: State,
        success: Boolean,
        appOnBackground: Boolean
    )
}
