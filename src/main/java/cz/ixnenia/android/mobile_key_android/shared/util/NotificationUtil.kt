/*
 * Posts and cancels the app's notifications: per-lock prompts for a second authentication factor,
 * one NFC notice, and a Bluetooth error notice. Each create method first registers its channel
 * ("PIN_CHANNEL" or "ERROR_CHANNEL") and only then builds and posts through
 * NotificationManagerCompat, so the channel exists before any notification names it. Lock prompts
 * are keyed by the hash code of the lock's MAC string. The reply PendingIntent reuses that hash as
 * its request code and as an extra, and dismissMultipleAuthenticationNotification recomputes it.
 * The NFC and error notices use fixed IDs from Constants, and the error notice is skipped while
 * one is already active.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat

import cz.ixnenia.android.mobile_key_android.NotificationBroadcastReceiver
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.MainActivity
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.Constants

object NotificationUtil {

    /**
     * CREATES NOTIFICATION THAT LET USER INSERT PIN FROM LOCK
     */
    fun createMultipleAuthenticationNotification(
        intent: Intent,
        context: Context,
        mac: String,
        name: String,
        multipleAuthenticationType: MultipleAuthenticationType
    ) {
        // CREATE NOTIFICATION CHANNEL
        val channelName: CharSequence = context.resources.getString(R.string.android_notification_channel_name)
        val description: String = context.resources.getString(R.string.android_notification_channel_description)
        val importance: Int = NotificationManager.IMPORTANCE_HIGH

        // Android applies importance only when a channel ID is first created; later calls update
        // name and description and may only lower that importance. createNfcNotification creates
        // the same "PIN_CHANNEL", so it asks for high importance too.
        val mChannel = NotificationChannel("PIN_CHANNEL", channelName, importance)
        mChannel.description = description
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        // Registering an ID that already exists does not add a second channel, so running this on
        // every prompt keeps reusing the one "PIN_CHANNEL".
        notificationManager.createNotificationChannel(mChannel)

        // 2. BUILD THE NOTIFICATION
        val mBuilder = NotificationCompat.Builder(context, "PIN_CHANNEL")
            .setColor(ContextCompat.getColor(context, R.color.dark_blue))
            .setSmallIcon(R.drawable.ic_lock)
            .setContentTitle(context.resources.getString(R.string.multi_factor_authentication))

            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
            .setAutoCancel(true)
        // PIN prompts carry an inline reply action, so the PIN is typed inside the notification
        // and the given intent is not attached. CARD and FINGER_PRINT prompts show a hint instead
        // and open the given intent when tapped.
        if (multipleAuthenticationType == MultipleAuthenticationType.PIN) {  //use reply action instead of pending intent
            mBuilder.addAction(createReplyAction(context, mac, name))
        } else {
            // The text is the lock name, " - " and the factor's hint. For example, a lock named
            // Door with CARD gives "Door - " followed by the use_card string.
            val content = when(multipleAuthenticationType) {
                MultipleAuthenticationType.PIN -> "$name - ${context.resources.getText(R.string.use_pin)}"
                MultipleAuthenticationType.CARD -> "$name - ${context.resources.getText(R.string.use_card)}"
                MultipleAuthenticationType.FINGER_PRINT -> "$name - ${context.resources.getText(R.string.use_finger)}"
            }
            // BigTextStyle lets the hint expand when it is longer than one line. The fixed
            // DEFAULT_REQUEST_CODE with FLAG_UPDATE_CURRENT means that intents differing only in
            // extras resolve to one PendingIntent, whose extras take the latest values.
            mBuilder.setContentText(content)
                .setStyle(NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        Constants.DEFAULT_REQUEST_CODE,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
        }
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Because the MAC's hash is the ID, a new prompt for the same lock replaces the old one,
        // while prompts for different locks stay side by side unless their hashes are equal.
        notificationManagerCompat.notify(mac.hashCode(), mBuilder.build())
    }

    /**
     * Cancels by the same MAC hash used when posting. The MAC must be the identical string, with
     * the same case and separators, or the ID will not match and nothing is removed.
     */
    fun dismissMultipleAuthenticationNotification(context: Context, mac: String) {
        val notificationManager =
            context.getSystemService(NotificationManager::class.java) //CANCEL NOTIFICATION
        notificationManager.cancel(mac.hashCode())
    }


    /**
     * Builds the PIN reply action: a text field labelled with the PIN placeholder, titled
     * "<lockName> - <use_pin>", which sends its input to NotificationBroadcastReceiver.
     */
    private fun createReplyAction(
        context: Context,
        lockMacAddress: String,
        lockName: String
    ): NotificationCompat.Action {
        val replyLabel = context.resources.getString(R.string.pin_code_placeholder)
        // When the reply is sent, the text typed into this field is delivered in the broadcast's
        // RemoteInput results under this key.
        val remoteInput = RemoteInput.Builder("notification_text_reply")
            .setLabel(replyLabel)
            .build()
        return NotificationCompat.Action.Builder(
            R.drawable.ic_locked,
            lockName + " - " + context.getString(R.string.use_pin),
            createReplyMessagePendingIntent(context, lockMacAddress)
        )
            .addRemoteInput(remoteInput)
            .setShowsUserInterface(true)
            .build()
    }

    private fun createReplyMessagePendingIntent(
        context: Context, lockMacAddress: String
    ): PendingIntent {
        val broadcastIntent = Intent(context, NotificationBroadcastReceiver::class.java)
        broadcastIntent.action = "cz.ixnenia.android.mobile_key_android.REPLY_ACTION"
        // Sends both the notification ID and the MAC. The ID is the same lockMacAddress.hashCode()
        // passed to notify, so the two stay consistent.
        broadcastIntent.putExtra("pin_notification_id_extra", lockMacAddress.hashCode())
        broadcastIntent.putExtra("mac_address_extra", lockMacAddress)
        // The request code is the MAC hash, so each lock gets its own PendingIntent; with one
        // shared code, FLAG_UPDATE_CURRENT would overwrite an earlier lock's MAC extra.
        // FLAG_MUTABLE is needed because the system writes the RemoteInput text into this intent
        // when the reply is sent.
        return PendingIntent.getBroadcast(
            context,
            lockMacAddress.hashCode(),
            broadcastIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * Posts the NFC notice under one fixed ID and, if the wake-lock permissions are granted,
     * briefly wakes the screen. Without the permissions, the notice is still posted.
     */
    fun createNfcNotification(
        context: Context
    ) {
        // CREATE NOTIFICATION CHANNEL
        val name: CharSequence = context.resources.getString(R.string.android_notification_channel_name)
        val description: String = context.resources.getString(R.string.android_notification_channel_description)
        val importance: Int = NotificationManager.IMPORTANCE_HIGH

        // Uses the same "PIN_CHANNEL" as the lock prompts, so both share one set of user channel
        // settings.
        val mChannel = NotificationChannel("PIN_CHANNEL", name, importance)
        mChannel.description = description
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(mChannel)

        // 2. BUILD THE NOTIFICATION
        val content = context.resources.getText(R.string.android_nfc_notification_description)
        val mBuilder = NotificationCompat.Builder(context, "PIN_CHANNEL")
            .setColor(ContextCompat.getColor(context, R.color.dark_blue))
            .setSmallIcon(R.drawable.ic_lock)
            .setContentTitle(context.resources.getText(R.string.android_nfc_notification_title))
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
            .setAutoCancel(true)
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // The fixed NFC_NOTIFICATION_ID keeps at most one NFC notice: a repeated call replaces it,
        // and cancelNfcNotification removes it by the same ID.
        notificationManagerCompat.notify(Constants.NFC_NOTIFICATION_ID, mBuilder.build())

        // Briefly wake the screen so the notification is noticed
        if(PermissionManager.hasPermissions(Constants.WAKELOCK_PERMISSIONS, context)) {
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // ACQUIRE_CAUSES_WAKEUP makes acquiring this lock turn the screen on, rather than just
            // keeping it on if it is already lit.
            val wl = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK or
                        PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "helios_nfc:nfc_notification"
            )
            wl.acquire(3000) //turn screen on
            wl.release()
        }
    }

    /**
     * Removes the NFC notice by its fixed ID; nothing happens if it is not showing.
     */
    fun cancelNfcNotification(context: Context) {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.cancel(Constants.NFC_NOTIFICATION_ID)
    }

    fun createAndroid13ErrorNotification(context: Context, android13ErrorAlreadyReported: Boolean) {
        // While a notice with this ID is active, repeated calls return here, so they neither
        // replace it nor alert again. Once the user dismisses it, the next call posts it anew.
        if(notificationShown(Constants.ANDROID_13_ERROR_ID, context)) {
            return
        }

        // CREATE NOTIFICATION CHANNEL
        val name: CharSequence = context.resources.getString(R.string.error_notification_channel)
        val description: String = context.resources.getString(R.string.error_notification_channel_description)
        val importance: Int = NotificationManager.IMPORTANCE_DEFAULT

        // Error notices have their own channel at default importance, so users can silence them
        // without affecting the PIN channel.
        val mChannel = NotificationChannel("ERROR_CHANNEL", name, importance)
        mChannel.description = description
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(mChannel)

        // 2. BUILD THE NOTIFICATION
        val content = context.resources.getText(R.string.bluetooth_android13_problem)
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP brings an existing MainActivity forward and removes any activities stacked
        // above it, instead of adding another copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        val builder = NotificationCompat.Builder(context, "ERROR_CHANNEL")
            .setColor(ContextCompat.getColor(context, R.color.dark_blue))
            .setSmallIcon(R.drawable.ic_device)
            .setContentTitle(context.resources.getText(R.string.bluetooth_problem))
            .setContentText(content)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    Constants.DEFAULT_REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
            .setAutoCancel(true)

        // When the caller marks the error as already reported, the notice is posted silently,
        // overriding the sound and vibration defaults set above.
        if(android13ErrorAlreadyReported) {
            builder.setNotificationSilent()
        }
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.notify(Constants.ANDROID_13_ERROR_ID, builder.build())
    }

    /**
     * Looks through the notifications this app currently has showing and returns true on the first
     * one whose ID matches. It returns false when none are showing.
     */
    private fun notificationShown(notifId: Int, context: Context): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (notifications in notificationManager.activeNotifications) {
            if (notifications.id == notifId) {
                return true
            }
        }
        return false
    }

    /**
     * Selects which factor a lock prompt asks for. Only PIN gets the inline reply action; the
     * other two show a text hint.
     */
    enum class MultipleAuthenticationType {
        PIN, CARD, FINGER_PRINT
    }
}
