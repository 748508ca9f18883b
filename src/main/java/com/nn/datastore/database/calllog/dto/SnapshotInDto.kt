package com.nn.datastore.database.calllog.dto

/**
 * Snapshot IN Data Transfer Object
 *
 */
data class SnapshotInDto(
    val callLogId: Long,
    val timeCaptured: Long,
    val filePath: String
)
