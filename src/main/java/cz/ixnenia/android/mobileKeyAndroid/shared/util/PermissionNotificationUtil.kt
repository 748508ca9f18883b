/*
 * Posts a notification telling the user that a permission is missing; tapping it opens this app's
 * system details settings page. It registers the "MISSING_PERMISSION_CHANNEL" channel, picks text
 * for the missing permission, and posts under the fixed MISSING_PERMISSION_ID. Only one such
 * notification exists at a time.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants

object PermissionNotificationUtil {

    fun createPermissionNeededNotification(context: Context, missingPermission: MissingPermission) {
        val name = context.resources.getString(R.string.missing_permission_channel)
        val descriptionText =
            context.resources.getString(R.string.missing_permission_channel_description)
        val channelImportance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel("MISSING_PERMISSION_CHANNEL", name, channelImportance)
        channel.description = descriptionText

        val notificationManager =
            context.getSystemService(NotificationManager::class.java) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        // The when is exhaustive over the enum with no else, so adding a MissingPermission value
        // forces a new branch here.
        val bigText = when(missingPermission) {
            MissingPermission.BACKGROUND_LOCATION -> context.resources.getText(R.string.missing_background_location)
            MissingPermission.BLUETOOTH_SCAN -> context.resources.getText(R.string.missing_bluetooth_scan)
        }

        // The "package:<this app>" URI points the settings screen at this app rather than at the
        // global app list.
        val applicationDetailsSettings = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        val applicationDetailsSettingsUri = Uri.fromParts("package", context.packageName, null)
        applicationDetailsSettings.setData(applicationDetailsSettingsUri)
        // Request code 0 with FLAG_IMMUTABLE and no update flag: an existing matching
        // PendingIntent is reused as is. The intent is identical on every call, so nothing
        // changes.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            applicationDetailsSettings,
            PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(context, "MISSING_PERMISSION_CHANNEL")
            .setColor(ContextCompat.getColor(context, R.color.dark_blue))
            .setSmallIcon(R.drawable.ic_warning)
            .setContentTitle(context.resources.getText(R.string.missing_permission))
            .setContentText(bigText)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
            .setAutoCancel(true)
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Fixed id: reporting BACKGROUND_LOCATION and then BLUETOOTH_SCAN leaves only the
        // BLUETOOTH_SCAN text showing.
        notificationManagerCompat.notify(Constants.MISSING_PERMISSION_ID, builder.build())
    }

    /**
     * Selects the body text, and each value needs a matching arm in the when above.
     */
    enum class MissingPermission {
        BACKGROUND_LOCATION,
        BLUETOOTH_SCAN
    }

}
