/*
 * Keeps up to 200 access-log debug records in memory, keyed by a wrapping slot, and returns them
 * ordered by opening start time. Both methods lock the instance, so a store and a read never
 * interleave.
 */
package cz.ixnenia.android.mobile_key_android.shared

import cz.ixnenia.android.ble_reliable.facade.dto.AccessLogDebugData

class OpeningDataStorage : IOpeningDataStorage {

    /**
     * Starts at 1, so the first record fills slot 1, and slot 0 is first filled by the 200th store
     * (200 % 200 = 0).
     */
    private var savingIndex = 1
    private val openingDataMap = HashMap<Int, AccessLogDebugData>()

    // Keys wrap around at CAPACITY, so the oldest entries get overwritten
    override fun storeOpeningData(accessLogDebugData: AccessLogDebugData): Unit = synchronized(this) {
        openingDataMap[savingIndex % CAPACITY] = accessLogDebugData
        savingIndex++
    }

    override fun getStoredOpeningData(): List<AccessLogDebugData> = synchronized(this) {
        // Sorting is needed because map order follows slot keys, not arrival, once the slots wrap.
        openingDataMap.values.sortedBy { it.accessLog.startOpeningTime }
    }

    companion object {
        private const val CAPACITY = 200
    }
}
