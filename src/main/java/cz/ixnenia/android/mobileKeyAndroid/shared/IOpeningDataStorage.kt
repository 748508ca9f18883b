/*
 * Contract for keeping opening debug records and reading back all records currently kept.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared

import cz.ixnenia.android.bleReliable.facade.dto.AccessLogDebugData

interface IOpeningDataStorage {

    fun storeOpeningData(accessLogDebugData: AccessLogDebugData)

    fun getStoredOpeningData(): List<AccessLogDebugData>
}
