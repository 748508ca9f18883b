/*
 * Keeps the RSSI algorithm settings (three integers and one boolean) in a preference store under
 * its own name. Getters fall back to fixed defaults when a key has never been written. Setters go
 * through the base class's putIntAsync or putBooleanAsync.
 */
package cz.ixnenia.android.ble_reliable.reliable.preferences

import android.content.Context

import cz.ixnenia.android.ble_reliable.shared.preferences.BaseSharedPreferences

class RssiAlgorithmPreferences(context: Context) : BaseSharedPreferences(context), IRssiAlgorithmPreferences {
  override var lambda: Int
    get() = getInt(LAMBDA, DEFAULT_LAMBDA)
    set(lambda) = putIntAsync(LAMBDA, lambda)

  override var openingThreshold: Int
    get() = getInt(OPENING_THRESHOLD, DEFAULT_OPENING_THRESHOLD)
    set(openingThreshold) = putIntAsync(OPENING_THRESHOLD, openingThreshold)

  override var history: Int
    get() = getInt(HISTORY, DEFAULT_HISTORY)
    set(history) = putIntAsync(HISTORY, history)

  /**
   * This is the only boolean setting in either preference class, so it goes through getBoolean and
   * putBooleanAsync rather than the integer calls. It reads false until a caller sets it.
   */
  override var useNewRssiAlgorithm: Boolean
    get() = getBoolean(USE_NEW_RSSI_ALGORITHM, DEFAULT_USE_NEW_RSSI_ALGORITHM)
    set(useNewRssiAlgorithm) = putBooleanAsync(USE_NEW_RSSI_ALGORITHM, useNewRssiAlgorithm)

  override fun getPreferencesName(): String {
    return "BLE_LIBRARY_PREFERENCES_RSSI_ALGORITHM"
  }

  /**
   * lambda and opening_threshold share the default 20. history defaults to 6 here but to 5 in
   * MovementAlgorithmPreferences, because each class keeps its own store.
   */
  companion object {
    private const val LAMBDA = "lambda"
    private const val DEFAULT_LAMBDA = 20

    private const val OPENING_THRESHOLD = "opening_threshold"
    private const val DEFAULT_OPENING_THRESHOLD = 20

    private const val HISTORY = "history"
    private const val DEFAULT_HISTORY = 6

    private const val USE_NEW_RSSI_ALGORITHM = "use_new_rssi_algorithm"
    private const val DEFAULT_USE_NEW_RSSI_ALGORITHM = false
  }
}
