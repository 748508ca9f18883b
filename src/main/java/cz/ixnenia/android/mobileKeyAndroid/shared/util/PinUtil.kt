/*
 * Asks the user for a device PIN: it records the pending connection in appMediator, then either
 * brings MainActivity forward or, when no activity is visible, posts a PIN notification with an
 * inline reply.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

import android.content.Context
import android.content.Intent

import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.shared.dto.AppMediator

object PinUtil {

    fun sendPinRequest(
        name: String,
        address: String,
        context: Context,
        appMediator: AppMediator
    ) {
        val openAppIntent = Intent(context, MainActivity::class.java)
        // The address→name entry is stored before either path runs, so the pending connection is
        // recorded whichever way the PIN is collected.
        appMediator.waitingConnections[address] = name
        openAppIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (App.isActivityVisible()) {
            // FLAG_ACTIVITY_NEW_TASK is added because this context may not be an Activity.
            // SINGLE_TOP reuses an on-top MainActivity.
            openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(openAppIntent)
        } else {
            NotificationUtil.createMultipleAuthenticationNotification(
                openAppIntent,
                context,
                address,
                name,
                NotificationUtil.MultipleAuthenticationType.PIN
            )
        }
    }
}
