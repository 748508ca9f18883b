/*
 * Spinner entry that pairs an RSSI threshold with the label shown by toString.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.modes

class TranslatedProximityRssi(val rssi: Int, private val text: String) {
    override fun toString(): String {
        return text
    }
}
