/*
 * Tutorial step that has PermissionStep request Constants.NOTIFICATION_PERMISSIONS and supplies
 * the notification title, description and icon. Its button title, action and skip come from
 * PermissionStep.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step

import android.content.Context

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants

class NotificationStep(
    permissionManager: PermissionManager,
    context: Context) : PermissionStep(
    permissions = Constants.NOTIFICATION_PERMISSIONS,
    permissionManager = permissionManager,
    context = context,
    requestCode = NOTIFICATION_CODE) {

    companion object {
        /**
         * Sent with every request, so PermissionStep reacts only to callbacks that carry this code
         * and not to those of the other steps.
         */
        private const val NOTIFICATION_CODE = 555
    }

    override val title: Int
        get() = R.string.ios_notifications_title
    override val description: Int
        get() = R.string.ios_tutorial_notifications_description
    override val icon: Int
        get() = R.drawable.ic_tutorial_notification
}
