/*
 * Tutorial step that has PermissionStep request the foreground and wake-lock permissions one at a
 * time, and supplies its own title, description and icon.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step

import android.content.Context

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants

class ForegroundStep(
    permissionManager: PermissionManager,
    context: Context) : PermissionStep(
    permissions = Constants.FOREGROUND_PERMISSIONS + Constants.WAKELOCK_PERMISSIONS,
    permissionManager = permissionManager,
    context = context,
    requestCode = FOREGROUND_CODE) {

    companion object {
        private const val FOREGROUND_CODE = 444
    }

    override val title: Int
        get() = R.string.tutorial_foreground_title
    override val description: Int
        get() = R.string.tutorial_foreground_description
    override val icon: Int
        get() = R.drawable.ic_tutorial_foreground
}
