/*
 * Each mode fixes which radios are active: NFC alone, Bluetooth alone, or both.
 */
package cz.ixnenia.android.mobileKeyAndroid

enum class OperationMode(private val bleActive: Boolean, private val nfcActive: Boolean) {
    NFC(false, true),
    NFC_BLUETOOTH(true, true),
    BLUETOOTH(true, false);

    fun bleActive() = bleActive

    fun nfcActive() = nfcActive
}
