/*
 * Holds one call-log row as an immutable value, joining call start and duration, the caller's SIP
 * number and contact name, DTMF events, and an optional snapshot and device data.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.contact.SupportedDeviceData
import cz.ixnenia.android.my2nbase.type.SipNumber

data class SimpleCallLogEntry(
    val databaseId: Long,
    val contactDbId: Long,
    val callStartTimeStamp: Long,
    val callDurationS: Long,
    val sipNumber: SipNumber,
    val contactName: String,
    val dtmfEvents: List<DtmfEvent>,
    val callLogType: CallLogType,
    val isCallable: Boolean,
    val lastSnapshot: Snapshot?,
    val supportedDeviceData: SupportedDeviceData?,
)
