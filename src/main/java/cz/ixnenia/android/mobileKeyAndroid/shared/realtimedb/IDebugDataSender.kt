/*
 * Contract for handing one access attempt's debug data onward.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb

import cz.ixnenia.android.bleReliable.facade.dto.AccessLogDebugData

interface IDebugDataSender {
    fun sendData(accessLogDebugData: AccessLogDebugData)
}
