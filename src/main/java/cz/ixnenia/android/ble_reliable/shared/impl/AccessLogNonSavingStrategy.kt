/*
 * No-op AccessLogStrategy chosen while log saving is switched off: every callback ignores the
 * pending log and its arguments, so nothing is recorded or stored.
 */
package cz.ixnenia.android.ble_reliable.shared.impl

import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.shared.AccessLogStrategy
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType

internal class AccessLogNonSavingStrategy: AccessLogStrategy {

    override fun openingStart(pendingAccessLog: AccessLogManager.PendingAccessLog, mac: String, openingType: OpeningType, name: String, debugMark: String) {
        //nic nedelat
    }

    override fun addAccessLogEvent(pendingAccessLog: AccessLogManager.PendingAccessLog, state: State) {
        //nic nedelat
    }

    /**
     * The success flag is ignored too, so neither successful nor failed openings are kept.
     */
    override fun saveAccessLog(pendingAccessLog: AccessLogManager.PendingAccessLog, state: State, success: Boolean, appOnBackground: Boolean) {
        //nic nedelat
    }
}
