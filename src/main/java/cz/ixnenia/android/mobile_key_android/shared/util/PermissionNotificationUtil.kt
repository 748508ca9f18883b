/*
 * Tells the user that a named permission is missing, with a notification that opens this app's
 * system settings page when tapped. It first registers "MISSING_PERMISSION_CHANNEL" at default
 * importance, then picks the text for the given enum value and builds the notice. Every call posts
 * under the single MISSING_PERMISSION_ID, so a later call for another permission replaces the
 * earlier notice.
 */
package cz.ixnenia.android.mobile_key_android.shared.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.Constants

object PermissionNotificationUtil {

    /**
     * CREATES NOTIFICATION THAT TELLS USER A PERMISSION IS MISSING
     */
    fun createPermissionNeededNotification(
        context: Context,
        missingPermission: MissingPermission
    ) {
        // CREATE NOTIFICATION CHANNEL
        val name: CharSequence = context.resources.getString(R.string.missing_permission_channel)
        val description: String = context.resources.getString(R.string.missing_permission_channel_description)
        val importance: Int = NotificationManager.IMPORTANCE_DEFAULT

        val mChannel = NotificationChannel("MISSING_PERMISSION_CHANNEL", name, importance)
        mChannel.description = description
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(mChannel)
        // Because the when is exhaustive over MissingPermission, adding an enum value will not
        // compile until it gets a text here.
        val content = when(missingPermission) {
            MissingPermission.BACKGROUND_LOCATION -> context.resources.getText(R.string.missing_background_location)
            MissingPermission.BLUETOOTH_SCAN -> context.resources.getText(R.string.missing_bluetooth_scan)
        }

        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS) //opens permission page
        // The "package" scheme with this app's package name points the details screen at this app,
        // not at another one.
        val uri = Uri.fromParts("package", context.packageName, null)
        settingsIntent.data = uri
        // The intent is fully built here, so the PendingIntent can be immutable. Request code 0
        // keeps one PendingIntent for this settings intent.
        val intent = PendingIntent.getActivity(context, 0, settingsIntent, PendingIntent.FLAG_IMMUTABLE)

        // 2. BUILD THE NOTIFICATION
        val mBuilder = NotificationCompat.Builder(context, "MISSING_PERMISSION_CHANNEL")
            .setColor(ContextCompat.getColor(context, R.color.dark_blue))
            .setSmallIcon(R.drawable.ic_warning)
            .setContentTitle(context.resources.getText(R.string.missing_permission))
            .setContentText(content)
            .setContentIntent(intent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(content))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND)
            .setAutoCancel(true)
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // With one fixed ID, only one missing-permission notice can show at a time, holding the
        // most recent text.
        notificationManagerCompat.notify(Constants.MISSING_PERMISSION_ID, mBuilder.build())
    }

    enum class MissingPermission {
        BACKGROUND_LOCATION, BLUETOOTH_SCAN
    }
}
