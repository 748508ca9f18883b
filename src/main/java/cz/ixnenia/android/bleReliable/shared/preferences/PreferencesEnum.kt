/*
 * Defines an enum of preference kinds whose only constant is PROXIMITY.
 */
package cz.ixnenia.android.bleReliable.shared.preferences

enum class PreferencesEnum {
    PROXIMITY
}
