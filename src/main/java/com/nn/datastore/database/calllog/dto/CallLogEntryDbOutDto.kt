/*
 * Holds one call-log entry with its row id, SIP device id and a shallow contact DTO, alongside the
 * same call details.
 */
package com.nn.datastore.database.calllog.dto

import com.nn.datastore.database.calllog.entity.MissingSnapshotsReasonEntity
import com.nn.datastore.database.contact.dto.ContactDbOutShallowDto

	/**
	 * The snapshot and DTMF lists cannot be null but may be empty.
	 */
	data class CallLogEntryDbOutDto(
		val databaseId: Long,
		val sipDeviceId: Long,
		val contactDbOutDto: ContactDbOutShallowDto,
		val sipCallReference: String?,
		val callCorrelationId: String?,
		val callStartTimestamp: Long,
		val callDurationS: Long,
		val callType: Int,
		val snapshots: List<SnapshotOutDto>,
		val dtmfEvents: List<DtmfEventDto>,
		val missingSnapshotsReason: MissingSnapshotsReasonEntity?
	)
