/*
 * Enumerates three emission kinds: none, door opened and door paired.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

internal enum class EmissionType {
    NO_EMISSION,
    DOOR_OPENED,
    DOOR_PAIRED
}
