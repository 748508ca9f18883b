/*
 * Keeps up to 200 opening records in memory, overwriting slots in turn, and returns them sorted by
 * opening start time. Both methods lock the instance.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared

import cz.ixnenia.android.bleReliable.facade.dto.AccessLogDebugData

class OpeningDataStorage : IOpeningDataStorage {
    private val openingDataMap = HashMap<Int, AccessLogDebugData>()
    private var savingIndex = 1

    override fun storeOpeningData(accessLogDebugData: AccessLogDebugData) {
        synchronized(this) {
            // The index starts at 1, so the 200th store fills slot 0. The 201st store gives 201 %
            // 200 = 1 and replaces the first record.
            openingDataMap[savingIndex % CAPACITY] = accessLogDebugData
            savingIndex++
        }
    }

    override fun getStoredOpeningData(): List<AccessLogDebugData> {
        synchronized(this) {
            return openingDataMap.values.sortedBy { it.accessLog.startOpeningTime }
        }
    }

    companion object {
        private const val CAPACITY = 200
    }
}
