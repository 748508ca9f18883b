/*
 * Builds and posts the app's notifications for multi-factor prompts, NFC and a Bluetooth error,
 * and cancels them by id. Each create method first registers its channel, then builds with
 * NotificationCompat and posts through NotificationManagerCompat. Per-device notifications use the
 * MAC address's hashCode() as their id, so create, dismiss and the PIN reply PendingIntent all
 * agree on one number per device. The NFC and error notifications use fixed ids from Constants.
 * The multi-factor and NFC notifications share "PIN_CHANNEL", so whichever runs last sets that
 * channel's name and description.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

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

import cz.ixnenia.android.mobileKeyAndroid.NotificationBroadcastReceiver
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants

object NotificationUtil {

    /**
     * Shows one notification per device address, and a repeat call for the same address replaces
     * the earlier one. PIN prompts get an inline reply action. CARD and FINGER_PRINT prompts get
     * text instead, and tapping them opens the given intent.
     */
    fun createMultipleAuthenticationNotification(intent: Intent, context: Context, mac: String, name: String, multipleAuthenticationType: MultipleAuthenticationType) {
        val channelName = context.resources.getString(R.string.android_notification_channel_name)
        val descriptionText =
            context.resources.getString(R.string.android_notification_channel_description)
        val channelImportance = NotificationManager.IMPORTANCE_HIGH
        // createNfcNotification uses the same channel id, and asks for the same importance:
        // recreating an existing channel updates its name and description, and may only lower its
        // importance.
        val channel = NotificationChannel("PIN_CHANNEL", channelName, channelImportance)
        channel.description = descriptionText

        val notificationManager =
            context.getSystemService(NotificationManager::class.java) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        val builder = NotificationCompat.Builder(context, "PIN_CHANNEL")
            .setColor(ContextCompat.getColor(context, R.color.dark_blue))
            .setSmallIcon(R.drawable.ic_lock)
            .setContentTitle(context.resources.getString(R.string.multi_factor_authentication))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
            .setAutoCancel(true)
        // PIN branch sets no content text and no content intent. The device name appears only in
        // the action title built by createReplyAction.
        if (multipleAuthenticationType == MultipleAuthenticationType.PIN) {
            builder.addAction(createReplyAction(context, mac, name))
        } else {
            // The else arm cannot be reached because PIN is handled above.
            val descriptionText = when (multipleAuthenticationType) {
                MultipleAuthenticationType.CARD -> context.resources.getText(R.string.use_card)
                MultipleAuthenticationType.FINGER_PRINT -> context.resources.getText(R.string.use_finger)
                else -> Unit
            }
            // For example, name "Gate" with CARD gives "Gate - " followed by the use_card string.
            // The same text fills both the collapsed line and the expanded BigTextStyle.
            val bigText = "$name - $descriptionText"
            builder.setContentText(bigText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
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
        // Id is mac.hashCode(), the same value that dismissMultipleAuthenticationNotification
        // cancels and that the reply intent carries as "pin_notification_id_extra".
        notificationManagerCompat.notify(mac.hashCode(), builder.build())
    }


    /**
     * Removes the notification posted by createMultipleAuthenticationNotification for this
     * address, because both derive the id from mac.hashCode(). Does nothing if none is showing.
     */
    fun dismissMultipleAuthenticationNotification(context: Context, mac: String) {
        val notificationManager =
            context.getSystemService(NotificationManager::class.java) as NotificationManager
        notificationManager.cancel(mac.hashCode())
    }

    /**
     * Builds the "use PIN" action: the user types into a RemoteInput field, and the text is
     * delivered to the broadcast PendingIntent. Whatever reads the reply must look it up under the
     * key "notification_text_reply".
     */
    private fun createReplyAction(
        context: Context,
        macAddress: String,
        deviceName: String
    ): NotificationCompat.Action {
        val replyLabel: String = context.resources.getString(R.string.pin_code_placeholder)
        val remoteInput = RemoteInput.Builder("notification_text_reply")
            .run {
                setLabel(replyLabel)
                build()
            }

        // Title is "<device name> - <use_pin text>". setShowsUserInterface(true) declares that
        // firing the action may open UI.
        return NotificationCompat.Action.Builder(
            R.drawable.ic_locked,
            deviceName + " - " + context.getString(R.string.use_pin),
            createReplyMessagePendingIntent(context, macAddress)
        )
            .addRemoteInput(remoteInput)
            .setShowsUserInterface(true)
            .build()
    }

    /**
     * Every device uses the same receiver and action, but the request code is the address's hash
     * code, so each device gets its own PendingIntent. FLAG_UPDATE_CURRENT rewrites its extras.
     */
    private fun createReplyMessagePendingIntent(context: Context, macAddress: String): PendingIntent {
        // Both extras ride in the intent: the numeric notification id (the same hashCode used when
        // posting) and the raw address.
        val intent = Intent(context, NotificationBroadcastReceiver::class.java).apply {
            action = "cz.ixnenia.android.mobile_key_android.REPLY_ACTION"
            putExtra("pin_notification_id_extra", macAddress.hashCode())
            putExtra("mac_address_extra", macAddress)
        }
        // must stay mutable so the system can attach the inline reply text
        return PendingIntent.getBroadcast(context, macAddress.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    /**
     * Posts the NFC prompt under the fixed NFC_NOTIFICATION_ID, so a second call replaces the
     * first rather than stacking. The channel is high importance, but the builder's
     * PRIORITY_DEFAULT only matters below API 26.
     */
    fun createNfcNotification(
        context: Context
    ) {
        val name = context.resources.getString(R.string.android_notification_channel_name)
        val descriptionText =
            context.resources.getString(R.string.android_notification_channel_description)
        val channelImportance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel("PIN_CHANNEL", name, channelImportance)
        channel.description = descriptionText

        val notificationManager =
            context.getSystemService(NotificationManager::class.java) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        // getText keeps any styling in the resource, and the same CharSequence fills both content
        // text and BigTextStyle.
        val bigText = context.resources.getText(R.string.android_nfc_notification_description)
        val builder = NotificationCompat.Builder(context, "PIN_CHANNEL")
            .setColor(ContextCompat.getColor(context, R.color.dark_blue))
            .setSmallIcon(R.drawable.ic_lock)
            .setContentTitle(context.resources.getText(R.string.android_nfc_notification_title))
            .setContentText(bigText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
            .setAutoCancel(true)
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.notify(Constants.NFC_NOTIFICATION_ID, builder.build())
        // The screen is woken only when the wake-lock permissions are held. Without them the
        // notification is still posted, just without waking the device.
        if (PermissionManager.hasPermissions(Constants.WAKELOCK_PERMISSIONS, context)) {
            // turn the screen on
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            val wakeLock = powerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "helios_nfc:nfc_notification"
            )
            // Timeout in milliseconds: acquire(3000) lets the lock expire on its own after 3 s.
            val timeout: Long = 3000
            wakeLock.acquire(timeout)
            wakeLock.release()
        }
    }

    /**
     * Cancels by the same constant id that createNfcNotification posts under.
     */
    fun cancelNfcNotification(context: Context) {
        NotificationManagerCompat.from(context).cancel(Constants.NFC_NOTIFICATION_ID)
    }

    /**
     * Posts the Android 13 Bluetooth error at most once while it is still active. If
     * android13ErrorAlreadyReported is true, it is posted without sound or vibration.
     */
    fun createAndroid13ErrorNotification(context: Context, android13ErrorAlreadyReported: Boolean) {
        // An early return leaves an existing notification untouched, including its sound setting.
        if (notificationShown(Constants.ANDROID_13_ERROR_ID, context)) {
            //notification is already shown
            return
        }
        val name = context.resources.getString(R.string.error_notification_channel)
        val descriptionText =
            context.resources.getString(R.string.error_notification_channel_description)
        val channelImportance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel("ERROR_CHANNEL", name, channelImportance)
        channel.description = descriptionText

        val notificationManager =
            context.getSystemService(NotificationManager::class.java) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        val bigText = context.resources.getText(R.string.bluetooth_android13_problem)
        val openAppIntent = Intent(context, MainActivity::class.java)
        // SINGLE_TOP means that if MainActivity is already on top of its task, it gets the intent
        // through onNewIntent instead of a second instance being created.
        openAppIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        val builder = NotificationCompat.Builder(context, "ERROR_CHANNEL")
            .setColor(ContextCompat.getColor(context, R.color.dark_blue))
            .setSmallIcon(R.drawable.ic_device)
            .setContentTitle(context.resources.getText(R.string.bluetooth_problem))
            .setContentText(bigText)
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            .setContentIntent(
                PendingIntent.getActivity(
                    context, Constants.DEFAULT_REQUEST_CODE, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
            .setAutoCancel(true)
        // setNotificationSilent keeps the notification visible but drops the vibrate and sound
        // defaults set above.
        if (android13ErrorAlreadyReported) {
            builder.setNotificationSilent()
        }
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        notificationManagerCompat.notify(Constants.ANDROID_13_ERROR_ID, builder.build())
    }

    /**
     * Checks this app's currently active notifications for one with the given id. The tag is
     * ignored, and the first match returns true.
     */
    private fun notificationShown(notificationId: Int, context: Context): Boolean {
        val service = Context.NOTIFICATION_SERVICE
        val mNotificationManager = context.getSystemService(service) as NotificationManager
        val notifications = mNotificationManager.activeNotifications
        for (notification in notifications) {
            if (notification.id == notificationId) return true
        }
        return false
    }

    /**
     * Chooses the branch in createMultipleAuthenticationNotification: PIN gets a reply action,
     * while CARD and FINGER_PRINT get an explanatory text.
     */
    enum class MultipleAuthenticationType {
        PIN,
        CARD,
        FINGER_PRINT
    }

}
