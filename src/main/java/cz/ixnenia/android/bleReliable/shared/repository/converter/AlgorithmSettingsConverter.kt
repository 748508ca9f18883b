/*
 * Maps AlgorithmSettings to and from its constant name, and passes null through unchanged in both
 * directions.
 */
package cz.ixnenia.android.bleReliable.shared.repository.converter

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings

@Deprecated("Moved to the datastore module")
class AlgorithmSettingsConverter {

    fun toString(algorithmSettings: AlgorithmSettings?): String? = algorithmSettings?.name

    fun toDeviceConfiguration(algorithmSettings: String?) = algorithmSettings?.let {
        // valueOf rejects a string that matches no constant.
        AlgorithmSettings.valueOf(it)
    }
}
