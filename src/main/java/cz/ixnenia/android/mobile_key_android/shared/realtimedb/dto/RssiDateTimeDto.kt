/*
 * RSSI sample with a formatted time and a source label.
 */
package cz.ixnenia.android.mobile_key_android.shared.realtimedb.dto

data class RssiDateTimeDto(
    val rssi: Int,
    val dateTime: String,
    val rssiSource: String
)
