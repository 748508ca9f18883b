/*
 * Tutorial step that asks for the foreground and wake-lock permission sets together, on API 28 (P)
 * and later. The two arrays are joined into one, so PermissionStep requests each entry in turn and
 * completes only after the last result that carries this step's request code.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.Constants

@RequiresApi(Build.VERSION_CODES.P)
class ForegroundStep(
    permissionManager: PermissionManager,
    context: Context
) : PermissionStep(
    Constants.FOREGROUND_PERMISSIONS + Constants.WAKELOCK_PERMISSIONS,
    permissionManager,
    context,
    FOREGROUND_CODE,
    Build.VERSION_CODES.P
) {

    companion object {
        private const val FOREGROUND_CODE = 444
    }

    override val title: Int
        get() = R.string.tutorial_foreground_title
    override val description: Int
        get() = R.string.tutorial_foreground_description

    override val icon = R.drawable.ic_tutorial_foreground
}
