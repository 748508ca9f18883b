/*
 * Enumerates preference groups; it currently has a single member, PROXIMITY.
 */
package cz.ixnenia.android.ble_reliable.shared.preferences

internal enum class PreferencesEnum {
    PROXIMITY
}
