package cz.ixnenia.android.mobileKeyAndroid.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Wakes the app after the device has booted (NFC card emulation comes back on if the app uses it).
 */
@AndroidEntryPoint(BroadcastReceiver::class)
class BootCompletedBroadcastReceiver : Hilt_BootCompletedBroadcastReceiver() {

    @Inject
    lateinit var preferences: Preferences

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt injects preferences in the superclass onReceive.
        super.onReceive(context, intent)
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            BroadcastReceiverUtil.wakeAppFromBroadcast(context, preferences)
        }
    }
}
