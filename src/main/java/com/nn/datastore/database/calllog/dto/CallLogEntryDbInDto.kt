/*
 * Holds one call-log entry's call details, snapshot and DTMF lists, and an optional
 * missing-snapshots reason, but no row, device or contact id.
 */
package com.nn.datastore.database.calllog.dto

import com.nn.datastore.database.calllog.entity.MissingSnapshotsReasonEntity

	data class CallLogEntryDbInDto(
		val sipCallReference: String?,
		val callCorrelationId: String?,
		val callStartTimestamp: Long,
		val callDurationS: Long,
		val callType: Int,
		val snapshots: List<SnapshotOutDto>,
		val dtmfEvents: List<DtmfEventDto>,
		val missingSnapshotsReason: MissingSnapshotsReasonEntity?
	)
