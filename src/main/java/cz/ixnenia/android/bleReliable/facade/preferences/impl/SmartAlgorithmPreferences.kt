/*
 * Stores the chosen algorithm setting in a separate preferences file as the setting's name string.
 * The getter reads that string, falls back to "ORIGINAL" when nothing is stored, and converts it
 * with AlgorithmSettings.fromString. The setter writes the name. The change listener takes no
 * action for any key.
 */
package cz.ixnenia.android.bleReliable.facade.preferences.impl

import android.content.Context
import android.content.SharedPreferences

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.bleReliable.shared.preferences.BaseSharedPreferences

class SmartAlgorithmPreferences(context: Context)
    : BaseSharedPreferences(context), ISmartAlgorithmPreferences, SharedPreferences.OnSharedPreferenceChangeListener {

    override fun getPreferencesName(): String {
        return PREFERENCE_NAME
    }

    override var algorithmSettings: AlgorithmSettings
        get() {
        val algorithmSetting = getString(ALGORITHM_SETTING, "ORIGINAL")
        return AlgorithmSettings.fromString(algorithmSetting)
    }

        set(algorithmSetting) {
        // Storing the name lets the getter turn the value back into a setting through fromString.
        putStringAsync(ALGORITHM_SETTING, algorithmSetting.name)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Only an else branch exists, so every key, including null, yields Unit.
        return when (key) {
            else -> Unit
        }
    }

    companion object {
        private const val PREFERENCE_NAME = "BLE_LIBRARY_PREFERENCES_SMART_ALGORITHM"
        private const val ALGORITHM_SETTING = "ALGORITHM_SETTING"
    }
}
