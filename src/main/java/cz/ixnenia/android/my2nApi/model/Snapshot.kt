/*
 * A serializable snapshot record linked to a call-log entry by its id; only its own id is mutable.
 */
package cz.ixnenia.android.my2nApi.model

import java.io.Serializable

data class Snapshot(
    var id: Long,
    val callLogId: Long,
    val timeCaptured: Long,
    val filePath: String,
): Serializable
