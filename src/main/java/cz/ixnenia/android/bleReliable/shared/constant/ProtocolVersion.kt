/*
 * Lists two protocol versions, V1 and V2_RELIABLE, for callers to branch on.
 */
package cz.ixnenia.android.bleReliable.shared.constant

enum class ProtocolVersion {
    V1,
    V2_RELIABLE
}
