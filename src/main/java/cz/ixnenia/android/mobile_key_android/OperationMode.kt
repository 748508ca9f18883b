/*
 * Lists the three operation modes, each with whether BLE and NFC are active.
 */
package cz.ixnenia.android.mobile_key_android

enum class OperationMode(private val bleActive: Boolean, private val nfcActive: Boolean) {
    NFC(false, true),
    NFC_BLUETOOTH(true, true),
    BLUETOOTH(true, false);

    fun bleActive() = bleActive
    fun nfcActive() = nfcActive
}
