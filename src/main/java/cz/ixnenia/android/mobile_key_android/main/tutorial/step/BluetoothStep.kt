/*
 * Tutorial step that requests Constants.BLUETOOTH_PERMISSIONS through PermissionStep and offers no
 * skip option.
 */
package cz.ixnenia.android.mobile_key_android.main.tutorial.step

import android.content.Context
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.permissionmanager.PermissionManager
import cz.ixnenia.android.mobile_key_android.shared.Constants

class BluetoothStep(
    permissionManager: PermissionManager,
    context: Context
) : PermissionStep(Constants.BLUETOOTH_PERMISSIONS, permissionManager, context, BLUETOOTH_CODE) {

    companion object {
        /**
         * Passed to PermissionStep as the request code, so only permission results carrying 111
         * advance this step.
         */
        private const val BLUETOOTH_CODE = 111
    }

    override val title: Int = R.string.tutorial_bluetooth_title
    override val description: Int = R.string.tutorial_bluetooth_description
    override val icon = R.drawable.ic_tutorial_bluetooth
}
