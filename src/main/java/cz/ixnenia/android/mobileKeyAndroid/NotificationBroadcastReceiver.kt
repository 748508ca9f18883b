/*
 * Handles reply actions from notifications by reading the text typed into the notification and
 * passing it as a PIN, with the device MAC address, to the BLE mediator.
 */
package cz.ixnenia.android.mobileKeyAndroid

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.RemoteInput

import cz.ixnenia.android.bleReliable.facade.IBleMediator

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class NotificationBroadcastReceiver : Hilt_NotificationBroadcastReceiver() {

    @Inject lateinit var bleMediator: IBleMediator

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt-generated base performs field injection here, so bleMediator is only usable
        // after this call.
        super.onReceive(context, intent)
        if ("cz.ixnenia.android.mobile_key_android.REPLY_ACTION" == intent.action) {
            val pin = getReplyMessage(intent)
            val macAddress = intent.getStringExtra("mac_address_extra")
            // Without a MAC address the PIN cannot be routed to a device, so the reply is dropped.
            if (macAddress != null) {
                bleMediator.enterPin(
                    macAddress,
                    pin.toString()
                )
            }
        }
    }

    /**
     * Returns null when the intent carries no remote-input results.
     */
    private fun getReplyMessage(intent: Intent): CharSequence? {
        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        return remoteInput?.getCharSequence("notification_text_reply")
    }
}
