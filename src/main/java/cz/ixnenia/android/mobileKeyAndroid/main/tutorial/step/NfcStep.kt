/*
 * Tutorial step that has PermissionStep request Constants.NFC_PERMISSIONS and supplies the NFC
 * title, description and icon. Its button title, action and skip come from PermissionStep.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.tutorial.step

import android.content.Context

import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.permissionmanager.PermissionManager
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants

class NfcStep(
    permissionManager: PermissionManager,
    context: Context) : PermissionStep(
    permissions = Constants.NFC_PERMISSIONS,
    permissionManager = permissionManager,
    context = context,
    requestCode = NFC_CODE) {

    companion object {
        /**
         * Sent with every request, so PermissionStep reacts only to callbacks that carry this
         * code.
         */
        private const val NFC_CODE = 333
    }
    override val title: Int
        get() = R.string.tutorial_nfc_title
    override val description: Int
        get() = R.string.tutorial_nfc_description
    override val icon: Int
        get() = R.drawable.ic_tutorial_nfc
}
