/*
 * Keeps the four movement settings in a preference store under its own name. Each getter returns a
 * fixed default until a value has been written. Each setter hands the new value to the base
 * class's putIntAsync, so properties are the only way callers touch the stored keys.
 */
package cz.ixnenia.android.ble_reliable.reliable.preferences

import android.content.Context

import cz.ixnenia.android.ble_reliable.shared.preferences.BaseSharedPreferences

class MovementAlgorithmPreferences(context: Context) : BaseSharedPreferences(context), IMovementAlgorithmPreferences {
  override var history: Int
    get() = getInt(HISTORY, DEFAULT_HISTORY)
    set(history) = putIntAsync(HISTORY, history)

  override var intervalSizeSeconds: Int
    get() = getInt(INTERVAL_SIZE_SECONDS, DEFAULT_INTERVAL_SIZE_SECONDS)
    set(intervalSizeSeconds) = putIntAsync(INTERVAL_SIZE_SECONDS, intervalSizeSeconds)

  override var cAlpha: Int
    get() = getInt(C_ALPHA, DEFAULT_C_ALPHA)
    set(cAlpha) = putIntAsync(C_ALPHA, cAlpha)

  override var k: Int
    get() = getInt(K, DEFAULT_K)
    set(k) = putIntAsync(K, k)

  /**
   * This name differs from the one RssiAlgorithmPreferences returns, although both classes use the
   * key "history" with different defaults (5 here, 6 there).
   */
  override fun getPreferencesName(): String {
    return "BLE_LIBRARY_PREFERENCES_MOVEMENT_ALGORITHM"
  }

  /**
   * Keys are the strings written to the store. Renaming one makes values saved under the old key
   * unreachable, so the getter falls back to its default.
   */
  companion object {
    private const val HISTORY = "history"
    private const val DEFAULT_HISTORY = 5

    private const val INTERVAL_SIZE_SECONDS = "interval_size_seconds"
    private const val DEFAULT_INTERVAL_SIZE_SECONDS = 2

    private const val C_ALPHA = "c_alpha"
    private const val DEFAULT_C_ALPHA = 1

    private const val K = "k"
    private const val DEFAULT_K = 50
  }
}
