/*
 * Records one state and its time, tied to a record through accessLogId, as a plain mutable bean.
 */
package cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.db

import cz.ixnenia.android.bleReliable.facade.dto.State
import java.util.Date

@Deprecated("Moved to the datastore module")
class AccessLogEventDbEntity {
    var accessLogEventId: Long = 0
    var accessLogId: Long = 0

    lateinit var state: State
    lateinit var time: Date
}
