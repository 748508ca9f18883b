/*
 * Tutorial step that has PermissionStep request Constants.BLUETOOTH_PERMISSIONS and supplies the
 * Bluetooth title, description and icon resources. Its button title, action and null skip come
 * from PermissionStep.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step

import android.content.Context

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants

class BluetoothStep(
    permissionManager: PermissionManager,
    context: Context) : PermissionStep(
        permissions = Constants.BLUETOOTH_PERMISSIONS,
        permissionManager = permissionManager,
        context = context,
        requestCode = BLUETOOTH_CODE) {

    companion object {
        /**
         * Passed on as requestCode, so the inherited onPermissionChange ignores callbacks that
         * carry any other code.
         */
        private const val BLUETOOTH_CODE = 111
    }
    
    override val title: Int
        get() = R.string.tutorial_bluetooth_title
    override val description: Int
        get() = R.string.tutorial_bluetooth_description
    override val icon: Int
        get() = R.drawable.ic_tutorial_bluetooth
}
