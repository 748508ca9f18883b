/*
 * Switches NFC door opening on and off by setting the enabled state of the NfcOpeningService
 * component through PackageManager, and stores a new tag ID. The start and stop methods differ
 * only in the state they set; DONT_KILL_APP keeps the app process running when the state changes.
 * No state is kept here: every call builds what it needs from the given context.
 */
package cz.ixnenia.android.bleReliable.nfc

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.nfc.INfcManager

class NfcManagerImpl : INfcManager {

    companion object {
        private const val TAG = "NfcManagerImpl"
    }

    override fun startOpeningByNfc(context: Context) {
        val enableSetting = PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        val nfcOpeningService = ComponentName(context, NfcOpeningService::class.java)
        context.packageManager.setComponentEnabledSetting(nfcOpeningService, enableSetting, PackageManager.DONT_KILL_APP)
        BleLogger.i(TAG, "apdu NFC enabled")
    }

    override fun stopOpeningByNfc(context: Context) {
        val enableSetting = PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        val nfcOpeningService = ComponentName(context, NfcOpeningService::class.java)
        context.packageManager.setComponentEnabledSetting(nfcOpeningService, enableSetting, PackageManager.DONT_KILL_APP)
        BleLogger.i(TAG, "apdu NFC turned off")
    }

    override fun setNfcTagId(context: Context, nfcTagId: String) {
        // The ID saved here is the one NfcOpeningService reads in onCreate and sends back in its
        // welcome reply.
        val nfcPreferences = NfcPreferences(context)
        nfcPreferences.setNewNfcTagId(nfcTagId)
        BleLogger.i(TAG, "NFC tag ID was successfully defined")
    }
}
