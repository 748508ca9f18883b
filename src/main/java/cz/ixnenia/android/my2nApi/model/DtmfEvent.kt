/*
 * Describes one DTMF event, linked to its call log entry by callLogId.
 */
package cz.ixnenia.android.my2nApi.model

data class DtmfEvent(val uid: Long,
                     val callLogId: Long,
                     val timeStamp: Long,
                     val eventName: String)
