/*
 * Enumerates the algorithm setting choices. fromString matches exact, case-sensitive constant
 * names and returns DYNAMIC for anything else, such as "secure".
 */
package cz.ixnenia.android.ble_reliable.facade.preferences

enum class AlgorithmSettings {
    SECURE,
    DYNAMIC,
    CONVENIENCE,
    ORIGINAL;

    companion object {
        fun fromString(stringValue: String): AlgorithmSettings {
            for (settings in values()) {
                if (settings.name == stringValue) return settings
            }
            return DYNAMIC
        }
    }
}
