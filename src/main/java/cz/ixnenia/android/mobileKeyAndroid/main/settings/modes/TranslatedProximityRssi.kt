/*
 * Pairs an RSSI value with a label; toString returns only the label.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.modes

class TranslatedProximityRssi(val rssi: Int, private val text: String) {
    override fun toString(): String {
        return text
    }
}
