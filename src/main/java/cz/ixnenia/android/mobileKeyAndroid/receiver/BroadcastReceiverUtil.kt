/*
 * Starts NFC from a broadcast, but only after checking stored preferences and permissions.
 */
package cz.ixnenia.android.mobileKeyAndroid.receiver

import android.content.Context

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil

object BroadcastReceiverUtil {

    fun wakeAppFromBroadcast(context: Context, preferences: Preferences) {
        // All three conditions must hold, and they are checked left to right, so permissions are
        // queried only after the tutorial is passed and the operation mode has NFC active.
        if (preferences.tutorialPassed && preferences.operationMode.nfcActive() && PermissionManager.hasPermissions(Constants.NFC_PERMISSIONS, context)) {
            NfcUtil.startNfc(context)
        }
    }
}
