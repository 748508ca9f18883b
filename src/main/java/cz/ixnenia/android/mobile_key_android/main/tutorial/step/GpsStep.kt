/*
 * Tutorial step that requests Constants.GPS_PERMISSIONS via PermissionStep with request code 222.
 * It has no skip button, and its button reads understand once every listed permission is already
 * held.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import android.content.Context
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.Constants

class GpsStep(
    permissionManager: PermissionManager,
    context: Context
) : PermissionStep(Constants.GPS_PERMISSIONS, permissionManager, context, GPS_CODE) {

    companion object {
        private const val GPS_CODE = 222
    }

    override val title: Int = R.string.tutorial_gps_title
    override val description: Int = R.string.android_tutorial_gps_description

    override val icon = R.drawable.ic_tutorial_gps
}
