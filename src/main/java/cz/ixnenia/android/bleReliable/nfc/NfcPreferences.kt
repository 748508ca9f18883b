/*
 * Keeps the NFC tag ID in its own shared preferences file. On the first read it generates a random
 * ID formatted like a MAC address. Both the generated and the set ID are written through
 * putStringAsync under a single key.
 */
package cz.ixnenia.android.bleReliable.nfc

import android.content.Context
import android.content.SharedPreferences

import cz.ixnenia.android.bleReliable.shared.preferences.BaseSharedPreferences

import java.util.Random

class NfcPreferences(context: Context) : BaseSharedPreferences(context), INfcPreferences, SharedPreferences.OnSharedPreferenceChangeListener {

    override fun getPreferencesName(): String {
        return "BLE_LIBRARY_PREFERENCES_NFC"
    }

    override fun getNfcTagId(): String {
        // When nothing is stored, a new ID is generated and passed to putStringAsync under the
        // same key, so it is only created once.
        var fakeMAC = getString(NFC_TAG_ID)
        if (fakeMAC == null) {
            fakeMAC = generateFakeMAC()
            putStringAsync(NFC_TAG_ID, fakeMAC)
        }
        return fakeMAC
    }

    /**
     * Replaces any generated ID; NfcOpeningService picks it up only when it is next created.
     */
    override fun setNewNfcTagId(nfcTagId: String) {
        putStringAsync(NFC_TAG_ID, nfcTagId)
    }

    private fun generateFakeMAC(): String {
        val random = Random()
        var mac = ""
        // Twelve random hex digits, such as 0a1b2c3d4e5f, are split into pairs as
        // 0a:1b:2c:3d:4e:5f.
        for (i in 0 until 12) {
            mac += "0123456789abcdef"[random.nextInt(16)]
        }
        return mac.substring(0, 2) + ":" + mac.substring(2, 4) + ":" + mac.substring(4, 6) + ":" + mac.substring(6, 8) + ":" + mac.substring(8, 10) + ":" + mac.substring(10, 12)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        //nothing to do here
    }


    companion object {
        private const val NFC_TAG_ID = "fake_mac"
    }
}
