/*
 * One RSSI reading with its formatted time and source label.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.dto

data class RssiDateTimeDto(val rssi: Int, val dateTime: String, val rssiSource: String)
