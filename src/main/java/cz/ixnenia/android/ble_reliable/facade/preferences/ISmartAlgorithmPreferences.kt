/*
 * Declares one read-write property holding the selected AlgorithmSettings value.
 */
package cz.ixnenia.android.ble_reliable.facade.preferences

interface ISmartAlgorithmPreferences {

    var algorithmSettings: AlgorithmSettings
}
