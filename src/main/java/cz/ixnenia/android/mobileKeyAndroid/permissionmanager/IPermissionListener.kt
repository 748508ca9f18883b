/*
 * Callback that receives each requested permission with its resulting state and request code.
 */
package cz.ixnenia.android.mobileKeyAndroid.permissionmanager

interface IPermissionListener {
    fun onPermissionChange(permissions: Array<out String>, grantResults: Array<out PermissionState>, requestCode: Int)
}
