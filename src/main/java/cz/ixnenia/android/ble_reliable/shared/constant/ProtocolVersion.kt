/*
 * Enumerates two protocol versions, the plain V1 and the reliable V2_RELIABLE.
 */
package cz.ixnenia.android.ble_reliable.shared.constant

enum class ProtocolVersion {
    V1,
    V2_RELIABLE
}
