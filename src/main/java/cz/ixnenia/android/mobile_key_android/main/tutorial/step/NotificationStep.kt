/*
 * Tutorial step that requests Constants.NOTIFICATION_PERMISSIONS on API 28 (P) and later, passing
 * P to PermissionStep as the minimum API level for its permission checks. The InlinedApi lint
 * warning is suppressed for the class. All request and completion behaviour is inherited, and this
 * class only sets texts, icon and its request code.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.Constants

@SuppressLint("InlinedApi")
@RequiresApi(Build.VERSION_CODES.P)
class NotificationStep(
    permissionManager: PermissionManager,
    context: Context
) : PermissionStep(
    Constants.NOTIFICATION_PERMISSIONS,
    permissionManager,
    context,
    NOTIFICATION_CODE,
    Build.VERSION_CODES.P
) {

    companion object {
        /**
         * This code belongs only to this step. Results must carry 555 to reach it.
         */
        private const val NOTIFICATION_CODE = 555
    }

    override val title: Int = R.string.ios_notifications_title
    override val description: Int = R.string.ios_tutorial_notifications_description

    override val icon = R.drawable.ic_tutorial_notification
}
