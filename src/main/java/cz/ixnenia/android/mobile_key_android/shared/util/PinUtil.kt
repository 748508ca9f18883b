/*
 * Asks the user for a lock's PIN: if the app's activity is visible, it opens MainActivity
 * directly; otherwise it posts a PIN notification with an inline reply. In both cases, the lock is
 * first recorded in appMediator.waitingConnections under its address.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

import android.content.Context
import android.content.Intent

import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.main.MainActivity
import cz.ixnenia.android.mobile_key_android.shared.dto.AppMediator

object PinUtil {
    fun sendPinRequest(
        name: String,
        address: String,
        context: Context,
        appMediator: AppMediator
    ) {
        val pinActivityIntent = Intent(
            context,
            MainActivity::class.java
        )
        // This happens before either branch, so the lock is registered as waiting no matter how
        // the PIN request reaches the user.
        appMediator.waitingConnections[address] =
            name //waiting for connection, so when time runs out, user will see the lock
        pinActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (App.isActivityVisible()) {
            // NEW_TASK is added because the context may not be an Activity, and starting an
            // activity from such a context requires it.
            pinActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(pinActivityIntent)
        } else {
            NotificationUtil.createMultipleAuthenticationNotification(
                pinActivityIntent,
                context,
                address,
                name,
                NotificationUtil.MultipleAuthenticationType.PIN
            )
        }
    }
}
