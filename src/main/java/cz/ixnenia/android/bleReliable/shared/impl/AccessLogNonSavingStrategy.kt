/*
 * Implements the strategy interface with empty methods. AccessLogManager switches to it when the
 * access log limit is zero or negative. In that mode, opening starts, state events and saves all
 * have no effect, so nothing sets an AccessLog on the pending record.
 */
package cz.ixnenia.android.bleReliable.shared.impl

import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.AccessLogStrategy
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType

class AccessLogNonSavingStrategy : AccessLogStrategy {
    override fun openingStart(pendingAccessLog: AccessLogManager.PendingAccessLog,
                              mac: String,
                              openingType: OpeningType,
                              name: String,
                              debugMark: String) {
    }

    override fun addAccessLogEvent(pendingAccessLog: AccessLogManager.PendingAccessLog, state: State) {
    }

    /**
     * State and success are discarded, although the manager has already run its limit trim before
     * this call.
     */
    override fun saveAccessLog(pendingAccessLog: AccessLogManager.PendingAccessLog,
                               state: State,
                               success: Boolean,
                               appOnBackground: Boolean) {
    }
}
