package com.nn.datastore.database.calllog.dto

	/**
	*	DTO type for a single DTMF event of a call-log entry
	*/
	data class DtmfEventDto(
		val databaseId: Long,
		val callLogId: Long,
		val timeStamp: Long,
		val eventName: String
	)
