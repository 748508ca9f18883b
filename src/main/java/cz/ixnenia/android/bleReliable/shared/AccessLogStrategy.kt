/*
 * Hooks for one opening attempt's access log, each acting on a PendingAccessLog: start it with
 * device and opening type, add state events, and save it with the final state, success and whether
 * the app is in the background.
 */
package cz.ixnenia.android.bleReliable.shared

import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.impl.AccessLogManager
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType

interface AccessLogStrategy {
    fun openingStart(pendingAccessLog: AccessLogManager.PendingAccessLog, mac: String, type: OpeningType, name: String, debugMark: String)
    fun saveAccessLog(pendingAccessLog: AccessLogManager.PendingAccessLog, state: State, success: Boolean, appIsOnBackground: Boolean)
    fun addAccessLogEvent(pendingAccessLog: AccessLogManager.PendingAccessLog, state: State)
}
