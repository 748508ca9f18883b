/*
 * Handles a notification's inline reply: the typed text is passed to the BLE mediator as a PIN for
 * the device whose MAC address the intent carries. The mediator is injected from the application's
 * Dagger component as soon as the receiver is constructed, so it is set before onReceive runs.
 */
package cz.ixnenia.android.mobile_key_android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import javax.inject.Inject

class NotificationBroadcastReceiver : BroadcastReceiver() {
    @Inject
    lateinit var bleMediator: IBleMediator

    init {
        App.instance.component.inject(this)
    }

    // Text typed into the notification's inline reply field, if any
    private fun getReplyMessage(intent: Intent): CharSequence? {
        val remoteInput = RemoteInput.getResultsFromIntent(intent)
        return remoteInput?.getCharSequence("notification_text_reply")
    }

    override fun onReceive(context: Context, intent: Intent) {
        if ("cz.ixnenia.android.mobile_key_android.REPLY_ACTION" == intent.action) {
            val replyMessage = getReplyMessage(intent)
            // An intent without the MAC address extra is ignored.
            intent.getStringExtra("mac_address_extra")?.let { mac ->
                bleMediator.enterPin(mac, replyMessage.toString())
            }
        }
    }

}
