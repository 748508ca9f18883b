package cz.ixnenia.android.bleReliable.facade.preferences

enum class AlgorithmSettings {
    SECURE,
    DYNAMIC,
    CONVENIENCE,
    ORIGINAL;

    companion object {
        /**
         * Returns setting based on [stringValue] value, [DYNAMIC] is default
         */
        fun fromString(stringValue: String): AlgorithmSettings =
            entries.firstOrNull { it.name == stringValue } ?: DYNAMIC
    }
}
