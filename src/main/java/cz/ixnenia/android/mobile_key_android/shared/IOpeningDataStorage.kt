/*
 * Contract for storing access-log debug records one at a time and reading back all records held.
 */
package cz.ixnenia.android.mobile_key_android.shared

import cz.ixnenia.android.ble_reliable.facade.dto.AccessLogDebugData

interface IOpeningDataStorage {
    fun storeOpeningData(accessLogDebugData: AccessLogDebugData)
    fun getStoredOpeningData(): List<AccessLogDebugData>
}
