/*
 * Declares three integer settings and one boolean flag, stored by RssiAlgorithmPreferences.
 */
package cz.ixnenia.android.ble_reliable.reliable.preferences

interface IRssiAlgorithmPreferences {
  var history: Int
  var lambda: Int
  var openingThreshold: Int
  var useNewRssiAlgorithm: Boolean
}
