package com.nn.datastore.database.calllog.dto

/**
 * Snapshot OUT Data Transfer Object
 *
 */
data class SnapshotOutDto(
    val databaseId: Long,
    val callLogId: Long,
    val timeCaptured: Long,
    val filePath: String
)
