/*
 * Algorithm setting values; fromString needs an exact name match and falls back to DYNAMIC for
 * anything else.
 */
package com.nn.datastore.database.converter

enum class AlgorithmSettings {
    SECURE, DYNAMIC, CONVENIENCE, ORIGINAL;

    companion object {
        fun fromString(stringValue: String) =
            entries.firstOrNull { it.name == stringValue } ?: DYNAMIC
    }
}
