/*
 * Tutorial step that has PermissionStep request Constants.GPS_PERMISSIONS and supplies the GPS
 * title, description and icon. Its button title, action and skip come from PermissionStep.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step

import android.content.Context

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants

class GpsStep(
    permissionManager: PermissionManager,
    context: Context
) : PermissionStep(
    permissions = Constants.GPS_PERMISSIONS,
    permissionManager = permissionManager,
    context = context,
    requestCode = GPS_CODE) {
    
    companion object {
        /**
         * Sent with every request, so PermissionStep reacts only to callbacks that carry this
         * code.
         */
        private const val GPS_CODE = 222
    }

    override val title: Int
        get() = R.string.tutorial_gps_title
    override val description: Int
        get() = R.string.android_tutorial_gps_description
    override val icon: Int
        get() = R.drawable.ic_tutorial_gps
}
