package cz.ixnenia.android.bleReliable.reliable.preferences

import android.content.Context

import cz.ixnenia.android.bleReliable.shared.preferences.BaseSharedPreferences

/**
 * Uses a separate preferences file from the movement values, so both can use the key "history"
 * without clashing.
 */
internal class RssiAlgorithmPreferences(context: Context) : BaseSharedPreferences(context), IRssiAlgorithmPreferences {
    /**
     * Changing this name leaves earlier stored values behind, and every getter then returns its
     * default.
     */
    override fun getPreferencesName() = "BLE_LIBRARY_PREFERENCES_RSSI_ALGORITHM"

    // Whether to use the newRssiAlgorithm, or the old one by default
    override var useNewRssiAlgorithm: Boolean
        get() = getBoolean(USE_NEW_RSSI_ALGORITHM, DEFAULT_USE_NEW_RSSI_ALGORITHM)
        set(value) = putBooleanAsync(USE_NEW_RSSI_ALGORITHM, value)

    // Number of RSSI samples to remember for newRssiAlgorithm
    override var history: Int
        get() = getInt(HISTORY, DEFAULT_HISTORY)
        set(value) = putIntAsync(HISTORY, value)

    /*
    * RSSI threshold for door opening, positive number, in fact it is distance. For example
    * -50 means:
    * RSSI <= -50 => distance = 1 (door closed)
    * RSSI >= 50 => distance = 0 (door opened)
    * */
    override var openingThreshold: Int
        get() = getInt(OPENING_THRESHOLD, DEFAULT_OPENING_THRESHOLD)
        set(value) = putIntAsync(OPENING_THRESHOLD, value)

    // Factor with weights for RSSI values for exponential moving average
    override var lambda: Int
        get() = getInt(LAMBDA, DEFAULT_LAMBDA)
        set(value) = putIntAsync(LAMBDA, value)

    companion object {
        // The old algorithm stays active until useNewRssiAlgorithm is set to true.
        private const val DEFAULT_USE_NEW_RSSI_ALGORITHM = false
        // Returned for keys never written. The RSSI history default is 6 samples, while the
        // movement history default is 5.
        private const val DEFAULT_HISTORY = 6
        private const val DEFAULT_OPENING_THRESHOLD = 20
        private const val DEFAULT_LAMBDA = 20

        // Stored key names; renaming one makes its saved value unreachable.
        private const val USE_NEW_RSSI_ALGORITHM = "use_new_rssi_algorithm"
        private const val HISTORY = "history"
        private const val OPENING_THRESHOLD = "opening_threshold"
        private const val LAMBDA = "lambda"
    }
}
