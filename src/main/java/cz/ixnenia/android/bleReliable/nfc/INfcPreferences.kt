/*
 * Contract for reading the NFC tag ID and replacing it.
 */
package cz.ixnenia.android.bleReliable.nfc

interface INfcPreferences {
    fun getNfcTagId(): String

    fun setNewNfcTagId(nfcTagId: String)
}
