/*
 * Keeps four integer settings for the movement algorithm in their own named preferences store.
 * Each property reads its key with a fixed default and writes new values through putIntAsync from
 * BaseSharedPreferences.
 */
package cz.ixnenia.android.bleReliable.reliable.preferences

import android.content.Context

import cz.ixnenia.android.bleReliable.shared.preferences.BaseSharedPreferences

internal class MovementAlgorithmPreferences(context: Context) : BaseSharedPreferences(context), IMovementAlgorithmPreferences {
    /**
     * The separate store name keeps the "history" key here apart from the same key in the RSSI
     * preferences store.
     */
    override fun getPreferencesName() = "BLE_LIBRARY_PREFERENCES_MOVEMENT_ALGORITHM"

    // Number of samples for k-NN
    override var history: Int
        get() = getInt(HISTORY, DEFAULT_HISTORY)
        set(value) = putIntAsync(HISTORY, value)

    // Size of movement data interval
    override var intervalSizeSeconds: Int
        get() = getInt(INTERVAL_SIZE_SECONDS, DEFAULT_INTERVAL_SIZE_SECONDS)
        set(value) = putIntAsync(INTERVAL_SIZE_SECONDS, value)

    // frail 1
    override var cAlpha: Int
        get() = getInt(C_ALPHA, DEFAULT_C_ALPHA)
        set(value) = putIntAsync(C_ALPHA, value)

    // frail 2
    override var k: Int
        get() = getInt(K, DEFAULT_K)
        set(value) = putIntAsync(K, value)

    companion object {
        // These defaults apply until a key is written, so history reads 5 on a fresh store.
        private const val DEFAULT_HISTORY = 5
        private const val DEFAULT_INTERVAL_SIZE_SECONDS = 2
        private const val DEFAULT_C_ALPHA = 1
        private const val DEFAULT_K = 50

        private const val HISTORY = "history"
        private const val INTERVAL_SIZE_SECONDS = "interval_size_seconds"
        private const val C_ALPHA = "c_alpha"
        private const val K = "k"
    }
}
