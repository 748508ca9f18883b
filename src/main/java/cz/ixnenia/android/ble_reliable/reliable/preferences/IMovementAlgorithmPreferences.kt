/*
 * Declares four readable and writable integer settings, stored by MovementAlgorithmPreferences.
 */
package cz.ixnenia.android.ble_reliable.reliable.preferences

interface IMovementAlgorithmPreferences {
  var history: Int
  var intervalSizeSeconds: Int
  var cAlpha: Int
  var k: Int
}
