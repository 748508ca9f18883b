package com.nn.datastore.database.calllog.dto

import com.nn.datastore.database.contact.dto.SupportedDeviceOutDto

import cz.ixnenia.android.my2nbase.type.SipNumber

/**
 * Call log entry OUT Data Transfer Object
 *
 * DTO consisting of basic information about a call log entry.
 *
 */
data class SimpleCallLogEntryDbOutDto(
    val callLogEntryDbId: Long,
    val contactDbId: Long,
    val callStartTimeStamp: Long,
    val callDurationS: Long,
    val contactName: String,
    val contactSipNumber: SipNumber,
    val callType: Int,
    val answerMode: String?,
    val isActive: Boolean,
    val lastSnapshotId: Long?,
    val lastSnapshotPath: String?,
    val lastSnapshotTime: Long?,
    val dtmfEvents: List<DtmfEventDto>,
    val supportedDeviceDto: SupportedDeviceOutDto?
)
