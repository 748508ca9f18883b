/*
 * Lists the possible reasons why a call has no snapshots.
 */
package cz.ixnenia.android.my2nApi.model

enum class MissingSnapshotsReason {
    UNKNOWN_REASON,
    NO_CAMERA,
    NO_CONNECTION,
    SHORT_CALL
}
