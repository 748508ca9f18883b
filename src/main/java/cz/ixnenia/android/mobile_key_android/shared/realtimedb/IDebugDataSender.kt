/*
 * Contract for sending one access attempt's debug data out.
 */
package cz.ixnenia.android.mobile_key_android.shared.realtimedb

import cz.ixnenia.android.ble_reliable.facade.dto.AccessLogDebugData

interface IDebugDataSender {
    fun sendData(accessLogDebugData: AccessLogDebugData)
}
