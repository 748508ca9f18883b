/*
 * Persists the chosen AlgorithmSettings as a string under ALGORITHM_SETTING in its own preferences
 * file.
 */
package cz.ixnenia.android.ble_reliable.facade.preferences.impl

import android.content.Context
import android.content.SharedPreferences

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.shared.preferences.BaseSharedPreferences

class SmartAlgorithmPreferences(context: Context) : BaseSharedPreferences(context),
    ISmartAlgorithmPreferences,
    SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        private const val PREFERENCE_NAME = "BLE_LIBRARY_PREFERENCES_SMART_ALGORITHM"
        private const val ALGORITHM_SETTING = "ALGORITHM_SETTING"
    }

    override fun getAlgorithmSettings(): AlgorithmSettings {
        // Falls back to "ORIGINAL" when nothing is stored. The setter writes
        // algorithmSetting.name, so fromString must accept that same text for values to
        // round-trip.
        return AlgorithmSettings.fromString(getString(ALGORITHM_SETTING, "ORIGINAL"))
    }

    override fun setAlgorithmSettings(algorithmSetting: AlgorithmSettings) {
        putStringAsync(ALGORITHM_SETTING, algorithmSetting.name)
    }

    override fun getPreferencesName(): String {
        return PREFERENCE_NAME
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // A change to ALGORITHM_SETTING triggers no action here.
        if (key == ALGORITHM_SETTING) {
            // nothing to do on change
        }
    }
}
