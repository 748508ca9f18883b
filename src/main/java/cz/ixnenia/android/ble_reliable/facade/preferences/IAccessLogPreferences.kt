/*
 * Declares a read-write flag for access-log saving and a nullable debug mark.
 */
package cz.ixnenia.android.ble_reliable.facade.preferences

interface IAccessLogPreferences {

    var isAccessLogSavingEnabled: Boolean

    var debugMark: String?
}
